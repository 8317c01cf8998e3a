/*
 * Provider-style factory for DefaultMultiTypeAdapter: get and newInstance create a new adapter on
 * every call, while create hands back a single shared factory object.
 */
package com.lorvevan.commonmodule.recyclerview;

import javax.inject.Provider;

public final class DefaultMultiTypeAdapter_Factory implements Provider {
  @Override
  public DefaultMultiTypeAdapter get() {
    return newInstance();
  }

  public static DefaultMultiTypeAdapter_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static DefaultMultiTypeAdapter newInstance() {
    return new DefaultMultiTypeAdapter();
  }

  public static final class InstanceHolder {
    /**
     * Initialized lazily by class loading, on the first call to create.
     */
    private static final DefaultMultiTypeAdapter_Factory INSTANCE = new DefaultMultiTypeAdapter_Factory();

    private InstanceHolder() {}

    public static DefaultMultiTypeAdapter_Factory getInstance() {
      return INSTANCE;
    }
  }
}
