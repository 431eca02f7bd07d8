/*
 * Supplies SharedPreferences from a Context: get() pulls a Context from contextProvider and passes
 * it to AppModule.INSTANCE.provideSharedPreferences$app_prodRelease. The static create method
 * wraps a Context provider. The static provide method calls the module directly with a Context the
 * caller already holds.
 */
package com.allato.voar.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferences$app_prodReleaseFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideSharedPreferences$app_prodReleaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences$app_prodRelease(contextProvider.get());
  }

  public static AppModule_ProvideSharedPreferences$app_prodReleaseFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideSharedPreferences$app_prodReleaseFactory(contextProvider);
  }

  public static SharedPreferences provideSharedPreferences$app_prodRelease(Context context) {
    // A null result from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSharedPreferences$app_prodRelease(context));
  }
}
