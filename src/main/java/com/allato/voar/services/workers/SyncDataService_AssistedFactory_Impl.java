/*
 * Implements the sync worker's assisted factory by forwarding create to SyncDataService_Factory.
 * The delegate adds PrefsUser, ServicesRepository and SyncDataDao, while the caller supplies
 * Context and WorkerParameters.
 */
package com.allato.voar.services.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SyncDataService_AssistedFactory_Impl implements SyncDataService_AssistedFactory {
  private final SyncDataService_Factory delegateFactory;

  SyncDataService_AssistedFactory_Impl(SyncDataService_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SyncDataService create(Context context, WorkerParameters parameters) {
    // Arguments are passed straight through, and a new worker is built on each call.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<SyncDataService_AssistedFactory> create(
      SyncDataService_Factory delegateFactory) {
    // InstanceFactory wraps the single adapter, so the returned provider always hands back that
    // same object.
    return InstanceFactory.create(new SyncDataService_AssistedFactory_Impl(delegateFactory));
  }
}
