/*
 * Clears the stored in-progress service state: not initiated, chronometer zero, not driving, empty
 * ETA. It then marks the service ENDed with end-point tracking and rebinds tracking. Finally it
 * finishes the activity with RESULT_OK and an extra naming the services screen for the caller.
 */
package com.allato.voar.ui.serviceinprogress

import android.app.Activity
import android.content.Intent
import com.allato.voar.ui.alertdialog.VoarAlertDialog
import com.allato.voar.ui.main.Screen
import com.allato.voar.ui.services.constants.ServiceStatus
import com.allato.voar.ui.services.constants.TrackingType
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class ServiceCanceledAlertListener(private val activity: ServiceInProgressActivity) : VoarAlertDialog.OnClickListenerPrimaryButton {
    override fun onClick(dialog: VoarAlertDialog) {
        dialog.dismiss()
        activity.prefsUser.setHasInitiatedService(false)
        activity.prefsUser.setTimeChronometerStarted(0)
        activity.prefsUser.setDriving(false);
        activity.prefsUser.saveETA("")
        // These are set before bindServiceTracking runs, so that call observes END and END_POINT.
        activity.serviceStatus = ServiceStatus.END
        activity.trackingType = TrackingType.END_POINT
        // runBlocking waits here until the launched bindServiceTracking finishes, so it completes
        // before the activity is finished.
        runBlocking { launch { activity.bindServiceTracking() } }
        val intent = Intent()
        intent.putExtra("main-tag",Screen.SERVICES)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
