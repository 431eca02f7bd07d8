/*
 * Registers MainViewModel with Hilt's view model lookup. BindsModule puts it into a map under its
 * fully qualified class name, and KeyModule adds the same name to a key set.
 */
package com.allato.voar.ui.main;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string returned by provide must be identical, or a lookup by key will
     * miss.
     */
    @Binds
    @IntoMap
    @StringKey("com.allato.voar.ui.main.MainViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.allato.voar.ui.main.MainViewModel";
    }
  }
}
