/*
 * Supplies AutoLoadMultiTypeAdapter objects in the javax.inject Provider style: get delegates to
 * newInstance, so each call builds a fresh adapter, while create always returns one shared
 * factory.
 */
package com.lorvevan.commonmodule.recyclerview;

import javax.inject.Provider;

public final class AutoLoadMultiTypeAdapter_Factory implements Provider {
  @Override
  public AutoLoadMultiTypeAdapter get() {
    return newInstance();
  }

  public static AutoLoadMultiTypeAdapter_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static AutoLoadMultiTypeAdapter newInstance() {
    return new AutoLoadMultiTypeAdapter();
  }

  public static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first loaded on the first create call.
     */
    private static final AutoLoadMultiTypeAdapter_Factory INSTANCE = new AutoLoadMultiTypeAdapter_Factory();

    private InstanceHolder() {}

    public static AutoLoadMultiTypeAdapter_Factory getInstance() {
      return INSTANCE;
    }
  }
}
