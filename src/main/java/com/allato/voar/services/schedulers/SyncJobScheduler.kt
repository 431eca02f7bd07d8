/*
 * Registers the hourly background sync: a unique periodic job named "sync_data" that runs
 * SyncDataService only while the device has a network connection, then logs that it was scheduled.
 * The work is also tagged "sync_data", so it can be found or cancelled by tag as well as by unique
 * name. REPLACE means a repeated call swaps out the queued job rather than adding another.
 */
package com.allato.voar.services.schedulers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.allato.voar.services.workers.SyncDataService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class SyncJobScheduler @Inject constructor(@ApplicationContext private val context: Context) {
    fun scheduleJob() {
        // Create a Constraints object that defines when the task should run
        val constraints = Constraints.Builder()
            .apply {
                setRequiredNetworkType(NetworkType.CONNECTED)
            }
            .build()

        // ...then create a PeriodicWorkRequest that uses those constraints
        val customWorkRequest =
            PeriodicWorkRequestBuilder<SyncDataService>(1, TimeUnit.HOURS)
                .addTag("sync_data")
                .keepResultsForAtLeast(100, TimeUnit.DAYS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30000, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .build()
        WorkManager
            .getInstance(context)
            .enqueueUniquePeriodicWork(
                "sync_data",
                ExistingPeriodicWorkPolicy.REPLACE,
                customWorkRequest
            )
        Timber.tag("SyncData").d("Sync data programed")
    }
}
