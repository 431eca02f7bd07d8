/*
 * Supplies a PhoneNumberUtil by passing a Context from contextProvider to
 * AppModule.INSTANCE.providePhoneNumberUtil. The factory holds only the Context provider, and
 * get() keeps no result of its own: each call fetches a Context and calls the module method again.
 */
package com.allato.voar.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import javax.inject.Provider;

public final class AppModule_ProvidePhoneNumberUtilFactory implements Factory<PhoneNumberUtil> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidePhoneNumberUtilFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PhoneNumberUtil get() {
    return providePhoneNumberUtil(contextProvider.get());
  }

  public static AppModule_ProvidePhoneNumberUtilFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidePhoneNumberUtilFactory(contextProvider);
  }

  public static PhoneNumberUtil providePhoneNumberUtil(Context context) {
    // Throws NullPointerException if the module method returns null, so null is never handed to
    // dependents.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePhoneNumberUtil(context));
  }
}
