/*
 * Registers a unique periodic WorkManager job that runs CheckIdleStartedServiceWorker every 30
 * minutes, with the first run after a 30-minute delay.
 */
package com.allato.voar.services.schedulers

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.allato.voar.services.workers.CheckIdleStartedServiceWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CheckIdleServiceJobScheduler @Inject constructor(@ApplicationContext private val context: Context) {
    fun scheduleJob() {
        val customWorkRequest =
            PeriodicWorkRequestBuilder<CheckIdleStartedServiceWorker>(30, TimeUnit.MINUTES)
                .setInitialDelay(30, TimeUnit.MINUTES)
                .build()
        // REPLACE cancels any job already queued under "check_idle" and enqueues this one, so each
        // call restarts the 30-minute initial delay instead of adding a second job.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                "check_idle",
                ExistingPeriodicWorkPolicy.REPLACE,
                customWorkRequest
            )
    }
}
