package com.lorvevan.homemodule.viewmodel;

import com.lorvevan.homemodule.model.HomeFragmentRepository;

import s4.a_2;

/**
 * Each get() gives a new view model with the repository already set.
 */
public final class HomeFragmentViewModel_Factory implements a_2<HomeFragmentViewModel> {
  private final a_2<HomeFragmentRepository> homeRepositoryProvider;

  public HomeFragmentViewModel_Factory(a_2<HomeFragmentRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public HomeFragmentViewModel get() {
    HomeFragmentViewModel instance = newInstance();
    // The repository is set right after construction, before the instance is returned.
    HomeFragmentViewModel_MembersInjector.injectHomeRepository(instance, homeRepositoryProvider.get());
    return instance;
  }

  /**
   * Makes a new factory on each call, unlike the singleton repository factory.
   */
  public static HomeFragmentViewModel_Factory create(
      a_2<HomeFragmentRepository> homeRepositoryProvider) {
    return new HomeFragmentViewModel_Factory(homeRepositoryProvider);
  }

  public static HomeFragmentViewModel newInstance() {
    return new HomeFragmentViewModel();
  }
}
