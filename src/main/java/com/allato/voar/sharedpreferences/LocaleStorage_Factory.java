/*
 * Builds LocaleStorage objects for Dagger: get() asks the stored provider for a Context on each
 * call and passes it to newInstance, which always constructs a new LocaleStorage.
 */
package com.allato.voar.sharedpreferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocaleStorage_Factory implements Factory<LocaleStorage> {
  private final Provider<Context> contextProvider;

  public LocaleStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleStorage get() {
    // The Context is fetched per call, so the provider's own scope decides which Context each
    // LocaleStorage receives.
    return newInstance(contextProvider.get());
  }

  public static LocaleStorage_Factory create(Provider<Context> contextProvider) {
    return new LocaleStorage_Factory(contextProvider);
  }

  public static LocaleStorage newInstance(Context context) {
    return new LocaleStorage(context);
  }
}
