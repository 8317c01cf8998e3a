/*
 * Dagger members injector for HomeFragmentViewModel.homeRepository: injectMembers pulls a
 * repository from the provider, while the static injectHomeRepository lets the factory assign an
 * instance it already has.
 */
package com.lorvevan.homemodule.viewmodel;

import com.lorvevan.homemodule.model.HomeFragmentRepository;

import dagger.MembersInjector;

public final class HomeFragmentViewModel_MembersInjector implements MembersInjector<HomeFragmentViewModel> {
  private final javax.inject.Provider<HomeFragmentRepository> homeRepositoryProvider;

  public HomeFragmentViewModel_MembersInjector(
      javax.inject.Provider<HomeFragmentRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  public static MembersInjector<HomeFragmentViewModel> create(
      javax.inject.Provider<HomeFragmentRepository> homeRepositoryProvider) {
    return new HomeFragmentViewModel_MembersInjector(homeRepositoryProvider);
  }

  @Override
  public void injectMembers(HomeFragmentViewModel instance) {
    // The provider is asked again on each call; with HomeFragmentRepository_Factory that means a
    // new repository for each injection.
    injectHomeRepository(instance, homeRepositoryProvider.get());
  }

  public static void injectHomeRepository(HomeFragmentViewModel instance,
      HomeFragmentRepository homeRepository) {
    // Direct field write, so homeRepository must stay accessible from this package.
    instance.homeRepository = homeRepository;
  }
}
