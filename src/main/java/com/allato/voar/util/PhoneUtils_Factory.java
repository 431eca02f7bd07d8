/*
 * Creates PhoneUtils objects for Dagger from an Android Context and a libphonenumber
 * PhoneNumberUtil. get() pulls both from their Providers on each call and passes them to
 * newInstance, which runs the PhoneUtils constructor. This factory keeps no PhoneUtils instance of
 * its own.
 */
package com.allato.voar.util;

import android.content.Context;

import dagger.internal.Factory;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import javax.inject.Provider;

public final class PhoneUtils_Factory implements Factory<PhoneUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<PhoneNumberUtil> phoneNumberUtilProvider;

  public PhoneUtils_Factory(Provider<Context> contextProvider,
      Provider<PhoneNumberUtil> phoneNumberUtilProvider) {
    this.contextProvider = contextProvider;
    this.phoneNumberUtilProvider = phoneNumberUtilProvider;
  }

  @Override
  public PhoneUtils get() {
    return newInstance(contextProvider.get(), phoneNumberUtilProvider.get());
  }

  public static PhoneUtils_Factory create(Provider<Context> contextProvider,
      Provider<PhoneNumberUtil> phoneNumberUtilProvider) {
    return new PhoneUtils_Factory(contextProvider, phoneNumberUtilProvider);
  }

  /**
   * Lets a caller that already holds both values build PhoneUtils without going through the
   * Providers.
   */
  public static PhoneUtils newInstance(Context context, PhoneNumberUtil phoneNumberUtil) {
    return new PhoneUtils(context, phoneNumberUtil);
  }
}
