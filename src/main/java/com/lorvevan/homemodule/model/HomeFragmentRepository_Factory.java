/*
 * Dagger provider for HomeFragmentRepository: create returns one shared factory held in
 * InstanceHolder, while get and newInstance build a new repository on every call.
 */
package com.lorvevan.homemodule.model;

import javax.inject.Provider;

public final class HomeFragmentRepository_Factory implements Provider<HomeFragmentRepository> {
  @Override
  public HomeFragmentRepository get() {
    return newInstance();
  }

  public static HomeFragmentRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HomeFragmentRepository newInstance() {
    return new HomeFragmentRepository();
  }

  /**
   * Holder idiom: INSTANCE is built when this nested class is first loaded, at the first create
   * call.
   */
  public static final class InstanceHolder {
    private static final HomeFragmentRepository_Factory INSTANCE = new HomeFragmentRepository_Factory();

    private InstanceHolder() {}
  }
}
