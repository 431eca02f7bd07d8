/*
 * Registers ConfirmAddressViewModel with Hilt's view-model lookup. BindsModule puts the instance
 * into a map of ViewModel keyed by the class's fully qualified name, and KeyModule adds that same
 * string to a key set. The two strings are written separately and must match exactly, so moving or
 * renaming the class means updating both.
 */
package com.allato.voar.ui.confirmaddress;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConfirmAddressViewModel_HiltModules {
  private ConfirmAddressViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.allato.voar.ui.confirmaddress.ConfirmAddressViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ConfirmAddressViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.allato.voar.ui.confirmaddress.ConfirmAddressViewModel";
    }
  }
}
