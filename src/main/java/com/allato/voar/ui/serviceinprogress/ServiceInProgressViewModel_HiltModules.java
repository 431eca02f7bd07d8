/*
 * Registers ServiceInProgressViewModel with Hilt's view model lookup. BindsModule binds it into a
 * ViewModel map under its fully qualified class name, and KeyModule adds that same name to the key
 * set.
 */
package com.allato.voar.ui.serviceinprogress;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ServiceInProgressViewModel_HiltModules {
  private ServiceInProgressViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.allato.voar.ui.serviceinprogress.ServiceInProgressViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ServiceInProgressViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned string must equal the StringKey on binds above. If the class is renamed or
     * moved, both must change together.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.allato.voar.ui.serviceinprogress.ServiceInProgressViewModel";
    }
  }
}
