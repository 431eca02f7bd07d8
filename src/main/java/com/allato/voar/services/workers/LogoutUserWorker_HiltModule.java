/*
 * Adds the logout worker's assisted factory to the string-keyed worker factory map under its fully
 * qualified class name.
 */
package com.allato.voar.services.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface LogoutUserWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.allato.voar.services.workers.LogoutUserWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      LogoutUserWorker_AssistedFactory factory);
}
