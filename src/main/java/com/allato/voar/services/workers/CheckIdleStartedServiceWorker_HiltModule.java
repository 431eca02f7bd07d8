/*
 * Adds the worker's assisted factory to a string-keyed multibound map of worker factories, keyed
 * by the worker's fully qualified class name.
 */
package com.allato.voar.services.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CheckIdleStartedServiceWorker_HiltModule {
  /**
   * The key must equal the worker's class name exactly, or a lookup by that name will not find
   * this entry.
   */
  @Binds
  @IntoMap
  @StringKey("com.allato.voar.services.workers.CheckIdleStartedServiceWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      CheckIdleStartedServiceWorker_AssistedFactory factory);
}
