/*
 * Primary-button handler that only dismisses the dialog, with no other effect.
 */
package com.allato.voar.ui.serviceinprogress

import com.allato.voar.ui.alertdialog.VoarAlertDialog

internal class InitButtonDismissListener : VoarAlertDialog.OnClickListenerPrimaryButton {
    override fun onClick(dialog: VoarAlertDialog) {
        dialog.dismiss()
    }
}
