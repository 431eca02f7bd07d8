/*
 * Implements the worker's assisted factory by forwarding every create call to
 * CheckIdleStartedServiceWorker_Factory. That factory adds the injected PrefsUser, while
 * WorkManager supplies Context and WorkerParameters at run time.
 */
package com.allato.voar.services.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CheckIdleStartedServiceWorker_AssistedFactory_Impl implements CheckIdleStartedServiceWorker_AssistedFactory {
  private final CheckIdleStartedServiceWorker_Factory delegateFactory;

  CheckIdleStartedServiceWorker_AssistedFactory_Impl(
      CheckIdleStartedServiceWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CheckIdleStartedServiceWorker create(Context context, WorkerParameters parameters) {
    // Context and parameters pass through unchanged. Only the delegate resolves injected
    // dependencies.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<CheckIdleStartedServiceWorker_AssistedFactory> create(
      CheckIdleStartedServiceWorker_Factory delegateFactory) {
    // InstanceFactory wraps this single adapter, so every get on the returned provider yields the
    // same object.
    return InstanceFactory.create(new CheckIdleStartedServiceWorker_AssistedFactory_Impl(delegateFactory));
  }
}
