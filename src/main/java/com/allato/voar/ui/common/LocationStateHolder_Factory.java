/*
 * Supplies LocationStateHolder objects through Dagger's Factory interface; with no dependencies,
 * create() returns one shared factory, while get() and newInstance() each construct a new holder.
 */
package com.allato.voar.ui.common;

import dagger.internal.Factory;

public final class LocationStateHolder_Factory implements Factory<LocationStateHolder> {
  @Override
  public LocationStateHolder get() {
    return newInstance();
  }

  public static LocationStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocationStateHolder newInstance() {
    return new LocationStateHolder();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE on the first call to create(), thread-safely and
   * without locking.
   */
  private static final class InstanceHolder {
    private static final LocationStateHolder_Factory INSTANCE = new LocationStateHolder_Factory();
  }
}
