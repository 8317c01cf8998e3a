package com.lorvevan.homemodule.viewmodel;

import com.lorvevan.homemodule.model.HomeFragmentRepository;

import z3.a_2;

/**
 * Sets the repository field on an existing view model.
 */
public final class HomeFragmentViewModel_MembersInjector implements a_2<HomeFragmentViewModel> {
  private final s4.a_2<HomeFragmentRepository> homeRepositoryProvider;

  public HomeFragmentViewModel_MembersInjector(
      s4.a_2<HomeFragmentRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  public static a_2<HomeFragmentViewModel> create(
      s4.a_2<HomeFragmentRepository> homeRepositoryProvider) {
    return new HomeFragmentViewModel_MembersInjector(homeRepositoryProvider);
  }

  @Override
  public void injectMembers(HomeFragmentViewModel instance) {
    // Asks the provider for the repository each time it injects.
    injectHomeRepository(instance, homeRepositoryProvider.get());
  }

  public static void injectHomeRepository(HomeFragmentViewModel instance,
      HomeFragmentRepository homeRepository) {
    // Writes the field directly, so it must be visible from this package.
    instance.homeRepository = homeRepository;
  }
}
