/*
 * Every 10 seconds for the life of the activity, reads the service status and sets the tracking
 * type to match. DEPARTURE selects motion-point tracking and rebinds tracking. START and END
 * select end-point tracking, and any other status leaves things unchanged.
 */
package com.allato.voar.ui.serviceinprogress

import android.os.CountDownTimer
import com.allato.voar.ui.services.constants.ServiceStatus
import com.allato.voar.ui.services.constants.TrackingType
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * With Long.MAX_VALUE as the total time, onFinish is never reached in practice, so the timer must
 * be cancelled explicitly.
 */
class ContinueLoadingTimer internal constructor(private val activity: ServiceInProgressActivity) :
    CountDownTimer(Long.MAX_VALUE, 10000) {
    override fun onTick(millisUntilFinished: Long) {
        if (activity.isFinishing) return
        when (activity.serviceStatus) {
            ServiceStatus.DEPARTURE -> {
                activity.trackingType = TrackingType.MOTION_POINT
                // runBlocking waits for its launched child, so this tick returns only after
                // bindServiceTracking completes.
                runBlocking { launch { activity.bindServiceTracking() } }
            }
            ServiceStatus.START, ServiceStatus.END -> {
                activity.trackingType = TrackingType.END_POINT
            }
        }
    }

    override fun onFinish() {}
}
