/*
 * Secondary-button handler that stores driving as false and passenger as true in the user
 * preferences, then closes the dialog.
 */
package com.allato.voar.ui.serviceinprogress

import com.allato.voar.ui.alertdialog.VoarAlertDialog

internal class DrivingAlertSecondaryListener(private val activity: ServiceInProgressActivity) : VoarAlertDialog.OnClickListenerSecondaryButton {
    override fun onClick(dialog: VoarAlertDialog) {
        activity.prefsUser.setDriving(false);
        activity.prefsUser.setIsPassenger(true);
        dialog.dismiss()
    }
}
