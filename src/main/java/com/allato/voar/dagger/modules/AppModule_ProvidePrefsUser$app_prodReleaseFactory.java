/*
 * Supplies PrefsUser by taking a SharedPreferences from its provider and passing it to
 * AppModule.INSTANCE.providePrefsUser$app_prodRelease. The SharedPreferences is itself a
 * dependency, so get() resolves it first and then builds PrefsUser from it. The factory stores no
 * PrefsUser between calls, and any failure while getting the SharedPreferences surfaces from
 * get().
 */
package com.allato.voar.dagger.modules;

import android.content.SharedPreferences;

import com.allato.voar.sharedpreferences.PrefsUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePrefsUser$app_prodReleaseFactory implements Factory<PrefsUser> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_ProvidePrefsUser$app_prodReleaseFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PrefsUser get() {
    return providePrefsUser$app_prodRelease(sharedPreferencesProvider.get());
  }

  public static AppModule_ProvidePrefsUser$app_prodReleaseFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvidePrefsUser$app_prodReleaseFactory(sharedPreferencesProvider);
  }

  public static PrefsUser providePrefsUser$app_prodRelease(SharedPreferences sharedPreferences) {
    // If the module returns null, this throws NullPointerException instead of injecting null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePrefsUser$app_prodRelease(sharedPreferences));
  }
}
