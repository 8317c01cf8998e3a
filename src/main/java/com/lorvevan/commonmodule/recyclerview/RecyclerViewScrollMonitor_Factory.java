/*
 * Provider-style factory for RecyclerViewScrollMonitor: every get or newInstance call constructs a
 * separate monitor, so no monitor is shared, while create returns one factory.
 */
package com.lorvevan.commonmodule.recyclerview;

import javax.inject.Provider;

public final class RecyclerViewScrollMonitor_Factory implements Provider {
  @Override
  public RecyclerViewScrollMonitor get() {
    return newInstance();
  }

  public static RecyclerViewScrollMonitor_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static RecyclerViewScrollMonitor newInstance() {
    return new RecyclerViewScrollMonitor();
  }

  public static final class InstanceHolder {
    /**
     * Class loading creates this once, the first time create runs.
     */
    private static final RecyclerViewScrollMonitor_Factory INSTANCE = new RecyclerViewScrollMonitor_Factory();

    private InstanceHolder() {}

    public static RecyclerViewScrollMonitor_Factory getInstance() {
      return INSTANCE;
    }
  }
}
