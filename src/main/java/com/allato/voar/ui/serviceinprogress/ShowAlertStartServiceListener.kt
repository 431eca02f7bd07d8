/*
 * Confirms the service start, then dismisses the dialog and cancels any pending countdown. When
 * connected, it asks the activity to change the service's status. Offline, it applies the start
 * locally: chronometer, buttons, START with end-point tracking, and saved preferences. It then
 * schedules the same status change for later synchronization.
 */
package com.allato.voar.ui.serviceinprogress

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.allato.voar.R
import com.allato.voar.model.DataItem
import com.allato.voar.ui.alertdialog.VoarAlertDialog
import com.allato.voar.ui.services.constants.ServiceStatus
import com.allato.voar.ui.services.constants.TrackingType
import java.util.Date

internal class ShowAlertStartServiceListener(
    private val activity: ServiceInProgressActivity,
    private val service: DataItem,
    private val status: Int,
) : VoarAlertDialog.OnClickListenerPrimaryButton {
    override fun onClick(dialog: VoarAlertDialog) {
        dialog.dismiss()
        // countDown may be null, in which case the safe call skips the cancellation.
        activity.countDown?.cancel()
        if (activity.isConnected()) {
            activity.changeServiceStatus(service, status)
        } else {
            // This makes the screen look like a started service: the pause button is shown,
            // change-location is hidden, and the main button is relabelled to finish.
            activity.initChronometer()
            activity.findViewById<Button>(R.id.btPauseService).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.btChangeLocation).visibility = View.GONE
            activity.findViewById<Button>(R.id.btInitFinalizeService)
                .setText(activity.getString(R.string.finalizar_atendimento_caps))
            activity.serviceStatus = ServiceStatus.START
            activity.trackingType = TrackingType.END_POINT
            activity.prefsUser.saveLastStatus(activity.serviceStatus)
            activity.prefsUser.setHasInitiatedService(true)
            // Stores the activity's dataItem with the current epoch milliseconds as its start
            // time.
            activity.prefsUser.setInitiatedService(activity.dataItem, Date().time)
            // Passes the same service and status the connected branch would send, deferring that
            // change to scheduled synchronization.
            activity.scheduleDataSynchronization(service, status)
        }
    }
}
