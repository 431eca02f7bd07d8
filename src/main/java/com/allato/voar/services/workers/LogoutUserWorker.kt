/*
 * Ends the user's session after more than 30 minutes of inactivity, unless a service is in
 * progress. It measures the time since PrefsUser.lastAccessMillis and calls endUserSession on the
 * API. Only after a successful response does it clear the local session through
 * prefsUser.logout(). The work runs on Dispatchers.IO.
 */
package com.allato.voar.services.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.allato.voar.api.IRetrofitApi
import com.allato.voar.model.LogoutRequest
import com.allato.voar.sharedpreferences.PrefsUser
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class LogoutUserWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    val api: IRetrofitApi,
    val prefsUser: PrefsUser
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        Timber.d("Should do logout?")
        // A timestamp of zero or less is treated as nothing to measure, so the run ends without a
        // logout.
        if(prefsUser.lastAccessMillis <= 0){
            Timber.d("User is active")
            return@withContext Result.success()
        }
        val idleTime = Date().time - prefsUser.lastAccessMillis
        // toMinutes truncates, so 30 min 59 s of idle time gives 30 and still counts as active,
        // while 31 min gives 31 and goes on to the logout.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(idleTime)
        Timber.d("Idle time: $minutes")
        if (minutes <= 30 || prefsUser.hasInitiatedService()) {
            Timber.d("User is active")
            return@withContext Result.success()
        } else {
            Timber.d("User is inactive")
            try {
                val logoutRequest = LogoutRequest(
                    prefsUser.getVolvoId()!!,
                    prefsUser.getToken(),
                )
                val response = api.endUserSession(logoutRequest)
                // An HTTP error response returns failure, and the periodic job simply runs again
                // next period. Any thrown error, including a null id hitting !!, returns retry
                // instead.
                return@withContext if (response.isSuccessful) {
                    prefsUser.logout()
                    Timber.d("Successful")
                    Result.success()
                } else {
                    Result.failure()
                }
            }catch (e:Throwable){
                Timber.e(e)
                Timber.d("Failed")
                return@withContext Result.retry()
            }
        }
    }
}
