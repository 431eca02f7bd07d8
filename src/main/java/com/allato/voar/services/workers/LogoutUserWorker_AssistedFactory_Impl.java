/*
 * Implements the logout worker's assisted factory by delegating to LogoutUserWorker_Factory. The
 * delegate fills in the API client and PrefsUser, while the caller supplies Context and
 * WorkerParameters.
 */
package com.allato.voar.services.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LogoutUserWorker_AssistedFactory_Impl implements LogoutUserWorker_AssistedFactory {
  private final LogoutUserWorker_Factory delegateFactory;

  LogoutUserWorker_AssistedFactory_Impl(LogoutUserWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LogoutUserWorker create(Context context, WorkerParameters parameters) {
    // Each call creates a new worker through the delegate.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<LogoutUserWorker_AssistedFactory> create(
      LogoutUserWorker_Factory delegateFactory) {
    // InstanceFactory holds this one adapter, so every provider get returns it.
    return InstanceFactory.create(new LogoutUserWorker_AssistedFactory_Impl(delegateFactory));
  }
}
