/*
 * Posts a single alert asking whether the stored initiated service is still ongoing. onCreate
 * reads that service from PrefsUser, and sendNotification builds a high-priority notification that
 * opens the splash screen when tapped. stopSelf then ends the instance right away, so nothing
 * stays running between alerts.
 */
package com.allato.voar.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.allato.voar.R
import com.allato.voar.extensions.alertChannel
import com.allato.voar.model.DataItem
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.splash.SplashActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * The alert is posted from onCreate and the service then stops itself, so each start request
 * creates it again and alerts again.
 */
@AndroidEntryPoint
class NotificationAlertService : Hilt_NotificationAlertService() {

    @Inject lateinit var prefsUser: PrefsUser
    override fun onCreate() {
        super.onCreate()

        // The item may be null; it is passed on unchecked, and only its mercuriusCase is read,
        // through a safe call.
        val intiedService = prefsUser.getInitiatedService()
        sendNotification(intiedService)
        stopSelf()
    }

    private fun sendNotification(initiedService: DataItem?) {

        val intent = SplashActivity.getIntent(this)

        // With FLAG_UPDATE_CURRENT and request code 0, an existing matching pending intent is kept
        // but receives this intent's extras.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0, Intent(intent),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alertBuilder = NotificationCompat.Builder(this, alertChannel())

        with (alertBuilder) {
            setSmallIcon(R.drawable.ic_small_icon)
            setLargeIcon(BitmapFactory.decodeResource(this@NotificationAlertService.resources, R.mipmap.ic_launcher))
            setContentTitle(this@NotificationAlertService.getString(R.string.aviso))
            setContentText(getString(R.string.is_service_x_still_ongoing, initiedService?.mercuriusCase))
            setStyle(NotificationCompat.BigTextStyle().bigText(getString(R.string.is_service_x_still_ongoing, initiedService?.mercuriusCase)))
            setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_MAX
            setShowWhen(true)
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            setVibrate(longArrayOf(1000, 1000L))

            //Set the intent that will pop up the notification
            setContentIntent(pendingIntent)
        }

        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Id 1 keeps this alert separate from the id 0 alert of ActivityRecognizedService, and
        // each new post replaces the previous one with the same id instead of stacking.
        notificationManager.notify(1, alertBuilder.build())

    }

    /**
     * Returning null means clients cannot bind, so the service is reached only through start
     * requests.
     */
    override fun onBind(p0: Intent?): IBinder? {
        return null
    }
}
