/*
 * Registers ServicesViewModel with Hilt's view model support. BindsModule puts it into a map of
 * ViewModel bindings keyed by its class name, and KeyModule adds that same name to the key set.
 */
package com.allato.voar.ui.services;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ServicesViewModel_HiltModules {
  private ServicesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.allato.voar.ui.services.ServicesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ServicesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.allato.voar.ui.services.ServicesViewModel";
    }
  }
}
