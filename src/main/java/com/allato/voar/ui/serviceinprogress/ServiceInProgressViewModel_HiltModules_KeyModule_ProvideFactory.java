/*
 * Exposes KeyModule.provide as a factory. create returns one shared instance, and both get and the
 * static provide return the class name string after a non-null check.
 */
package com.allato.voar.ui.serviceinprogress;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceInProgressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ServiceInProgressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ServiceInProgressViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class, so INSTANCE is built once, when create first touches it.
   */
  private static final class InstanceHolder {
    private static final ServiceInProgressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServiceInProgressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
