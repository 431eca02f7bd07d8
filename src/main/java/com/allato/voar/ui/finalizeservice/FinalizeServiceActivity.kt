/*
 * Shows the summary screen after a service is finished or paused, built from the DataItem passed
 * in through newIntent. onCreate picks paused or finished wording from the service status and
 * fills the headline and the time message. The continue button and the back press both end the
 * activity with RESULT_OK and a "main-tag" extra telling the caller which screen to show next.
 * When a permission result arrives and the call permission is held, it returns the same continue
 * result and starts a phone call.
 */
package com.allato.voar.ui.finalizeservice

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.widget.Button
import android.widget.TextView

import com.google.firebase.analytics.FirebaseAnalytics
import com.allato.voar.R
import com.allato.voar.extensions.spannable
import com.allato.voar.model.DataItem
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.common.NavigatorController
import com.allato.voar.ui.main.Screen
import com.allato.voar.ui.services.constants.ServiceStatus

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class FinalizeServiceActivity : Hilt_FinalizeServiceActivity() {

    @Inject
    lateinit var navigatorController: NavigatorController

    @Inject
    lateinit var prefsUser: PrefsUser

    /**
     * Read once in onCreate and reused by the continue button and the permission callback.
     */
    private lateinit var service: DataItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_completed)

        FirebaseAnalytics.getInstance(this)
            .setCurrentScreen(this, "Atendimento finalizado", null)

        // Falls back to an empty DataItem so the screen still opens when the extra is missing.
        service = if (intent.hasExtra(TAG))
            intent.getSerializableExtra(TAG) as DataItem
        else
            DataItem()

        val labelAttendance = getString(R.string.atendimento_com_espaco) + " "
        // A null status is treated as 0 and then compared with ServiceStatus.PAUSED like any other
        // value.
        val status = service.status ?: 0
        val labelCompleted = " " + if (status == ServiceStatus.PAUSED) {
            getString(R.string.pausado_espaco)
        } else {
            getString(R.string.finalizado_com_espaco)
        }

        // spannable joins prefix, case value and suffix; mercuriusCase must be non-null here or
        // this throws.
        findViewById<TextView>(R.id.labelServiceCompleted).run {
            this.text = spannable(
                context = this@FinalizeServiceActivity,
                prefix = labelAttendance,
                toChange = service.mercuriusCase!!,
                sufix = labelCompleted
            )
        }

        // Paused services get a message with the id from prefsUser and the time worked so far;
        // other statuses get the total time taken.
        findViewById<TextView>(R.id.msgInfoTimeService).text = if (status == ServiceStatus.PAUSED) {
            getString(R.string.mecanico) + " " + prefsUser.getVolvoId() + " " +
                    getString(R.string.voce_trabalhou) + " " + service.totalTime + " " +
                    getString(R.string.ate_aqui) + " " + getString(R.string.atendimento_pausado_msg)
        } else {
            getString(R.string.voce_levou) + " " + service.totalTime + " " +
                    getString(R.string.terminar_atendimento)
        }

        // Hands back the same DataItem under "next-service" so the caller can go on to
        // confirm-address with it.
        findViewById<Button>(R.id.btContinueServices).setOnClickListener {
            val intent = Intent()
            intent.putExtra("main-tag", Screen.CONFIRM_ADDRESS)
            intent.putExtra("next-service", service)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * The call is placed whenever the permission is currently held, whatever the requestCode or
     * grantResults.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_CALL_PERMISSIONS && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }

        val callIntent =
            Intent(Intent.ACTION_CALL)
        callIntent.data = Uri.parse("tel:08000000000")
        // Checks against this process's own pid and uid, so it tells whether the app itself holds
        // CALL_PHONE.
        if (checkPermission(
                Manifest.permission.CALL_PHONE,
                Process.myPid(),
                Process.myUid()
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val intent = Intent()
            intent.putExtra("main-tag", Screen.CONFIRM_ADDRESS)
            intent.putExtra("next-service", service)
            setResult(Activity.RESULT_OK, intent)
            finish()

            startActivity(callIntent)
        }
    }

    /**
     * Back also reports RESULT_OK, but with Screen.NONE and no service, so the caller can tell it
     * apart from continue.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("main-tag", Screen.NONE)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Sends the user to the login screen and closes this one.
     */
    override fun unauthorized() {
        navigatorController.navigateToLogin(this)
        finish()
    }

    companion object {
        const val TAG = "finalize-service"
        const val REQUEST_CALL_PERMISSIONS = 1239

        /**
         * The DataItem goes in as a Serializable extra under TAG, the same key onCreate reads it
         * back with.
         */
        fun newIntent(context: Context, service: DataItem): Intent {
            val intent = Intent(context, FinalizeServiceActivity::class.java)
            intent.putExtra(TAG, service)
            return intent
        }
    }
}
