/*
 * Supplies SyncJobScheduler objects. get reads a Context from the stored provider and passes it to
 * newInstance, so each call returns a separate scheduler instance.
 */
package com.allato.voar.services.schedulers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncJobScheduler_Factory implements Factory<SyncJobScheduler> {
  private final Provider<Context> contextProvider;

  public SyncJobScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncJobScheduler get() {
    return newInstance(contextProvider.get());
  }

  public static SyncJobScheduler_Factory create(Provider<Context> contextProvider) {
    return new SyncJobScheduler_Factory(contextProvider);
  }

  /**
   * Lets callers build a scheduler directly from an existing Context, bypassing any provider.
   */
  public static SyncJobScheduler newInstance(Context context) {
    return new SyncJobScheduler(context);
  }
}
