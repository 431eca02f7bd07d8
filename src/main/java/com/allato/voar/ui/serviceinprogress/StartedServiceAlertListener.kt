/*
 * Both handlers dismiss the dialog and clear the activity's dialog reference. Only the primary one
 * then asks the activity to change its dataItem's status to END.
 */
package com.allato.voar.ui.serviceinprogress

import com.allato.voar.ui.alertdialog.VoarAlertDialog
import com.allato.voar.ui.services.constants.NotificationType

internal class StartedServiceAlertListener(private val activity: ServiceInProgressActivity) : VoarAlertDialog.OnClickListenerPrimaryButton {
    override fun onClick(dialog: VoarAlertDialog) {
        dialog.dismiss()
        activity.dialog = null
        activity.changeServiceStatus(activity.dataItem, NotificationType.END)
    }
}

internal class StartedServiceAlertSecondaryListener(private val activity: ServiceInProgressActivity) :
    VoarAlertDialog.OnClickListenerSecondaryButton {
    override fun onClick(dialog: VoarAlertDialog) {
        dialog.dismiss()
        activity.dialog = null
    }
}
