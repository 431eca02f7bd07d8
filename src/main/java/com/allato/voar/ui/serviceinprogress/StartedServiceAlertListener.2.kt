package com.allato.voar.ui.serviceinprogress

import com.allato.voar.ui.alertdialog.VoarAlertDialog

class StartedServiceAlertListener(private val activity: ServiceInProgressActivity):
    VoarAlertDialog.OnClickListenerSecondaryButton{
    override fun onClick(dialog: VoarAlertDialog) {
        dialog.dismiss()
        // Drop the activity's reference so it no longer holds the dismissed dialog.
        activity.setDialog(null)

    }

}
