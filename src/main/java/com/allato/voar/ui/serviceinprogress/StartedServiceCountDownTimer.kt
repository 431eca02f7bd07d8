/*
 * While the service stays in START, repeats a reminder at the given interval. Each tick after the
 * first vibrates for one second, plays the default notification sound and asks the activity to
 * show its started-service alert.
 */
package com.allato.voar.ui.serviceinprogress

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.CountDownTimer
import android.os.Vibrator
import com.allato.voar.ui.services.constants.ServiceStatus
import timber.log.Timber

internal class StartedServiceCountDownTimer(private val activity: ServiceInProgressActivity, countDownInterval: Long) : CountDownTimer(Long.MAX_VALUE, countDownInterval) {

    override fun onFinish() {}

    override fun onTick(millisUntilFinished:	Long) {
        if (activity.isFinishing) return
        // Time elapsed since the timer started: with a 60000 ms interval, the first tick gives
        // about 0 and the second about 60000.
        val lastTimeWarning = Long.MAX_VALUE - millisUntilFinished
        // The 100 ms threshold skips the immediate first tick, so the first reminder comes one
        // interval after start.
        if (lastTimeWarning > 100 && activity.serviceStatus == ServiceStatus.START) {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(1000)
            }
            // Sound errors are only logged, so the alert below is still shown.
            try {
                val alarmSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val r = RingtoneManager.getRingtone(activity.getApplicationContext(), alarmSound)
                r.play()
            } catch (e: Exception) {
                Timber.e(e)
            }
            activity.startedServiceAlert()
        }
    }

}
