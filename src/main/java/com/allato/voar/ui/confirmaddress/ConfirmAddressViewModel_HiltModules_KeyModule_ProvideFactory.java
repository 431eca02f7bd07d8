/*
 * Supplies the view-model key string from KeyModule.provide() as a Dagger Factory. create()
 * returns one shared stateless instance, and provide() passes the value through
 * Preconditions.checkNotNullFromProvides, which throws NullPointerException on null.
 */
package com.allato.voar.ui.confirmaddress;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfirmAddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConfirmAddressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConfirmAddressViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ConfirmAddressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfirmAddressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
