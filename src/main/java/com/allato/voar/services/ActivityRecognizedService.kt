/*
 * Reacts to activity-recognition results delivered as intents: onHandleIntent unpacks the result
 * and handleDetectedActivities walks each probable activity, writing a driving flag into
 * PrefsUser. A confident in-vehicle reading also marks the user as not a passenger. If the stored
 * initiated service has status START and ServiceInProgressActivity is not visible, that reading
 * raises a high-priority alert through sendNotification. The notificationShowed field links the
 * two methods. A weak in-vehicle reading or a confident non-driving one clears it, and
 * sendNotification posts only while it is false, so one alert is shown per driving stretch.
 */
package com.allato.voar.services

import android.app.IntentService
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat

import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.allato.voar.R
import com.allato.voar.extensions.alertChannel
import com.allato.voar.model.DataItem
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.serviceinprogress.ServiceInProgressActivity
import com.allato.voar.ui.services.constants.ServiceStatus
import com.allato.voar.ui.splash.SplashActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint
class ActivityRecognizedService : Hilt_ActivityRecognizedService("ActivityRecognizedService") {

    @Inject lateinit var prefsUser: PrefsUser

    private var notificationShowed = false

    override fun onHandleIntent(intent: Intent?) {
        Timber.d("Checking...")

        if (ActivityRecognitionResult.hasResult(intent)) {
            // hasResult has already confirmed that the intent carries a result, which is what both
            // non-null assertions rely on.
            val result: ActivityRecognitionResult = ActivityRecognitionResult.extractResult(intent!!)!!
            handleDetectedActivities(result.probableActivities)
        }
    }

    private fun handleDetectedActivities(probableActivities: MutableList<DetectedActivity>) {

        // Activities are handled in list order and each may overwrite the driving flag. For
        // example, IN_VEHICLE at 70 followed by STILL at 80 leaves driving false, while IN_VEHICLE
        // at 70 followed by STILL at 20 leaves it true.
        for (activity in probableActivities) {

            when (activity.type) {
                DetectedActivity.IN_VEHICLE -> {
                    Timber.d("In Vehicle: " + activity.confidence)
                    if (activity.confidence >= 60) {

                        with(prefsUser) {
                            setDriving(true)
                            setIsPassenger(false)

                            if (hasInitiatedService()) {
                                val initiedService = getInitiatedService()

                                // A null initiated service fails the status comparison, so
                                // sendNotification only receives a non-null item from here.
                                if (initiedService?.status == ServiceStatus.START && !ServiceInProgressActivity.isVisible) {
                                    sendNotification(initiedService)
                                    notificationShowed = true
                                }
                            }
                        }
                    } else {
                        // Unlike the other activity types, an in-vehicle reading below 60 still
                        // clears driving and re-arms the alert.
                        with(prefsUser) {
                            setDriving(false)
                            notificationShowed = false
                        }
                    }
                }

                // The on-foot, still and walking branches behave the same: only a reading of at
                // least 60 ends driving and re-arms the alert, and weaker ones are just logged.
                DetectedActivity.ON_FOOT -> {
                    Timber.d("On Foot: " + activity.confidence)
                    if (activity.confidence >= 60) {
                        with(prefsUser) {
                            setDriving(false)
                            notificationShowed = false
                        }
                    }
                }
                DetectedActivity.STILL -> {
                    Timber.d("Still: " + activity.confidence)
                    if (activity.confidence >= 60) {
                        with(prefsUser) {
                            setDriving(false)
                            notificationShowed = false
                        }
                    }
                }
                DetectedActivity.WALKING -> {
                    Timber.d("Walking: " + activity.confidence)
                    if (activity.confidence >= 60) {
                        with(prefsUser) {
                            setDriving(false)
                            notificationShowed = false
                        }
                    }
                }
            }
        }
    }

    private fun sendNotification(initiedService: DataItem?) {

        val intent = SplashActivity.getIntent(this)

        // FLAG_UPDATE_CURRENT with request code 0 reuses a matching pending intent and replaces
        // its extras with those of the new splash intent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0, Intent(intent),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alertBuilder = NotificationCompat.Builder(this, alertChannel())

        with (alertBuilder) {
            setSmallIcon(R.drawable.ic_small_icon)
            setLargeIcon(BitmapFactory.decodeResource(this@ActivityRecognizedService.resources, R.mipmap.ic_launcher))
            setContentTitle(this@ActivityRecognizedService.getString(R.string.aviso))
            setContentText(this@ActivityRecognizedService.getString(R.string.msg_alert_finalizar_atendimento)+ ": " + initiedService?.mercuriusCase)
            setStyle(NotificationCompat.BigTextStyle().bigText(this@ActivityRecognizedService.getString(R.string.msg_alert_finalizar_atendimento)+ ": " + initiedService?.mercuriusCase))
            setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_MAX
            setShowWhen(true)
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            setVibrate(longArrayOf(1000, 1000L))

            //Set the intent that will pop up the notification
            setContentIntent(pendingIntent)
        }

        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The guard stops repeated in-vehicle readings from alerting again, and the fixed id 0
        // means a newly posted alert replaces the old one rather than stacking.
        if (!notificationShowed) {
            notificationManager.notify(0, alertBuilder.build())
            notificationShowed = true
        }
    }
}
