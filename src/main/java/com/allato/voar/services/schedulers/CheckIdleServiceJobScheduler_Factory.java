/*
 * Supplies CheckIdleServiceJobScheduler objects to the dependency graph. get reads a Context from
 * the stored provider and passes it to newInstance, so every call constructs a fresh scheduler
 * around whatever Context that provider returns.
 */
package com.allato.voar.services.schedulers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckIdleServiceJobScheduler_Factory implements Factory<CheckIdleServiceJobScheduler> {
  private final Provider<Context> contextProvider;

  public CheckIdleServiceJobScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckIdleServiceJobScheduler get() {
    // The provider is read on each call rather than at construction, so the Context is resolved
    // only when a scheduler is needed.
    return newInstance(contextProvider.get());
  }

  public static CheckIdleServiceJobScheduler_Factory create(
      Provider<Context> contextProvider) {
    return new CheckIdleServiceJobScheduler_Factory(contextProvider);
  }

  public static CheckIdleServiceJobScheduler newInstance(Context context) {
    return new CheckIdleServiceJobScheduler(context);
  }
}
