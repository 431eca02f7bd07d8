/*
 * Periodically reminds the user about a service still marked as started. When
 * ServiceInProgressActivity.isVisible is false and PrefsUser reports an initiated service, doWork
 * passes the stored DataItem to sendNotification. sendNotification posts a high-priority
 * notification, and tapping it opens SplashActivity. CheckIdleServiceJobScheduler runs this worker
 * every 30 minutes.
 */
package com.allato.voar.services.workers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.allato.voar.R
import com.allato.voar.extensions.alertChannel
import com.allato.voar.model.DataItem
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.serviceinprogress.ServiceInProgressActivity
import com.allato.voar.ui.splash.SplashActivity
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

class CheckIdleStartedServiceWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    val prefsUser: PrefsUser
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // Any exception from the check or from building the notification is only logged, and the
        // run still reports success, so a failing run neither stops the periodic job nor triggers
        // WorkManager retries.
        try {
            if (!ServiceInProgressActivity.isVisible && prefsUser.hasInitiatedService()) {
                sendNotification(prefsUser.getInitiatedService())
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return Result.success()
    }

    private fun sendNotification(initiatedService: DataItem?) {
        val intent = SplashActivity.getIntent(applicationContext)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on each run and
        // updates its extras rather than creating a new one.
        val pendingIntent =  PendingIntent.getActivity(
            applicationContext, 0, Intent(intent), PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The same formatted message is used as the short text and as the expanded BigTextStyle
        // text. The vibration pattern waits 1000 ms, then vibrates for 1000 ms.
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(applicationContext, applicationContext.alertChannel())
                .setSmallIcon(R.drawable.ic_small_icon) // notification icon
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        applicationContext.resources,
                        R.mipmap.ic_launcher
                    )
                )
                .setContentTitle(applicationContext.getString(R.string.aviso)) // title for notification
                .setContentText(
                    applicationContext.getString(
                        R.string.is_service_x_still_ongoing,
                        initiatedService?.mercuriusCase
                    )
                ) // message for notification
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        applicationContext.getString(
                            R.string.is_service_x_still_ongoing,
                            initiatedService?.mercuriusCase
                        )
                    )
                ) // message for notification
                .setAutoCancel(true) // clear notification after click
                .setPriority(NotificationCompat.PRIORITY_MAX).setShowWhen(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(longArrayOf(1000, 1000))
                .setContentIntent(pendingIntent)

        val mNotificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id 1 means each new reminder replaces the previous one still on screen instead
        // of stacking.
        mNotificationManager.notify(1, builder.build())
    }
}
