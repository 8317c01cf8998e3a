/*
 * Dagger provider for HomeFragmentViewModel: get builds the view model with its no-argument
 * constructor, then fills its homeRepository field through HomeFragmentViewModel_MembersInjector
 * with a repository taken from the held provider. Each get call yields a new view model.
 */
package com.lorvevan.homemodule.viewmodel;

import com.lorvevan.homemodule.model.HomeFragmentRepository;

import javax.inject.Provider;

public final class HomeFragmentViewModel_Factory implements Provider<HomeFragmentViewModel> {
  private final Provider<HomeFragmentRepository> homeRepositoryProvider;

  public HomeFragmentViewModel_Factory(Provider<HomeFragmentRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public HomeFragmentViewModel get() {
    HomeFragmentViewModel instance = newInstance();
    // Field injection comes after construction, so homeRepository is still unset while the
    // constructor runs.
    HomeFragmentViewModel_MembersInjector.injectHomeRepository(instance, homeRepositoryProvider.get());
    return instance;
  }

  public static HomeFragmentViewModel_Factory create(
      Provider<HomeFragmentRepository> homeRepositoryProvider) {
    return new HomeFragmentViewModel_Factory(homeRepositoryProvider);
  }

  public static HomeFragmentViewModel newInstance() {
    return new HomeFragmentViewModel();
  }
}
