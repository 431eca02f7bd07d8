/*
 * Handles the primary button of a location prompt: it closes the dialog and opens the system
 * location settings, so the activity gets the result under REQUEST_ENABLE_LOCATION.
 */
package com.allato.voar.ui.serviceinprogress

import android.content.Intent
import android.provider.Settings

import com.allato.voar.ui.alertdialog.VoarAlertDialog

class VerifyServicesLocationListener(private val activity: ServiceInProgressActivity) :
        VoarAlertDialog.OnClickListenerPrimaryButton{
    override fun onClick(dialog: VoarAlertDialog) {
        dialog.dismiss()
        activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),ServiceInProgressActivity.REQUEST_ENABLE_LOCATION)
    }
}
