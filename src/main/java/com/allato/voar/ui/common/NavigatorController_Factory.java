/*
 * Supplies NavigatorController objects through Dagger's Factory interface; with no dependencies,
 * create() returns one shared factory, while get() and newInstance() each construct a new
 * controller.
 */
package com.allato.voar.ui.common;

import dagger.internal.Factory;

public final class NavigatorController_Factory implements Factory<NavigatorController> {
  @Override
  public NavigatorController get() {
    return newInstance();
  }

  public static NavigatorController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigatorController newInstance() {
    return new NavigatorController();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE on the first call to create(), thread-safely and
   * without locking.
   */
  private static final class InstanceHolder {
    private static final NavigatorController_Factory INSTANCE = new NavigatorController_Factory();
  }
}
