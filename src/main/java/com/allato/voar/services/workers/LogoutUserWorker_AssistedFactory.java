/*
 * Declares the assisted factory that creates LogoutUserWorker from a Context and WorkerParameters.
 */
package com.allato.voar.services.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface LogoutUserWorker_AssistedFactory extends WorkerAssistedFactory<LogoutUserWorker> {
}
