/*
 * Secondary-button handler that only dismisses the dialog and leaves the activity's state
 * untouched.
 */
package com.allato.voar.ui.serviceinprogress

import com.allato.voar.ui.alertdialog.VoarAlertDialog

internal class ShowAlertStartServiceDismissListener : VoarAlertDialog.OnClickListenerSecondaryButton {
    override fun onClick(dialog: VoarAlertDialog) {
        dialog.dismiss()
    }
}
