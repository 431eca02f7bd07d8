/*
 * Primary-button handler that closes the dialog and stores driving as true in the activity's user
 * preferences.
 */
package com.allato.voar.ui.serviceinprogress

import com.allato.voar.ui.alertdialog.VoarAlertDialog

internal class DrivingAlertPrimaryListener(private val activity: ServiceInProgressActivity) : VoarAlertDialog.OnClickListenerPrimaryButton {
    override fun onClick(dialog: VoarAlertDialog) {
        dialog.dismiss()
        activity.prefsUser.setDriving(true);
    }
}
