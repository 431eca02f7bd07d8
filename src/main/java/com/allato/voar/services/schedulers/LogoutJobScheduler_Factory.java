/*
 * Supplies LogoutJobScheduler objects. get pulls a Context from the held provider and passes it to
 * newInstance, which always constructs a new scheduler.
 */
package com.allato.voar.services.schedulers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutJobScheduler_Factory implements Factory<LogoutJobScheduler> {
  private final Provider<Context> contextProvider;

  public LogoutJobScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LogoutJobScheduler get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Static entry point that wraps the given Context provider without reading it yet.
   */
  public static LogoutJobScheduler_Factory create(Provider<Context> contextProvider) {
    return new LogoutJobScheduler_Factory(contextProvider);
  }

  public static LogoutJobScheduler newInstance(Context context) {
    return new LogoutJobScheduler(context);
  }
}
