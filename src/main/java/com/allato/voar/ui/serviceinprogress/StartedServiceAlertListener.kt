package com.allato.voar.ui.serviceinprogress

import com.allato.voar.ui.alertdialog.VoarAlertDialog

internal class StartedServiceAlertListener(private val activity: ServiceInProgressActivity) : VoarAlertDialog.OnClickListenerPrimaryButton {
    override fun onClick(dialog: VoarAlertDialog) {
        dialog.dismiss()
        // Drop the activity's reference so it does not reuse a dismissed dialog.
        activity.dialog = null
        activity.changeServiceStatus(activity.dataItem, 4)
    }
}

internal class StartedServiceAlertSecondaryListener(private val activity: ServiceInProgressActivity) :
    VoarAlertDialog.OnClickListenerSecondaryButton {
    override fun onClick(dialog: VoarAlertDialog) {
        dialog.dismiss()
        // Drop the activity's reference so it no longer holds the dismissed dialog.
        activity.dialog = null
    }
}
