/*
 * Registers a unique periodic WorkManager job named "logout" that runs LogoutUserWorker, with a
 * 5-minute period and a 5-minute initial delay.
 */
package com.allato.voar.services.schedulers

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.allato.voar.services.workers.LogoutUserWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LogoutJobScheduler @Inject constructor(@ApplicationContext private val context: Context) {
    fun scheduleJob() {
        val customWorkRequest =
            PeriodicWorkRequestBuilder<LogoutUserWorker>(5, TimeUnit.MINUTES)
                .setInitialDelay(5, TimeUnit.MINUTES)
                .build()
        // Because of REPLACE, calling scheduleJob again cancels the queued job and starts over, so
        // the first run comes one initial delay after the latest call.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                "logout",
                ExistingPeriodicWorkPolicy.REPLACE,
                customWorkRequest
            )
    }
}
