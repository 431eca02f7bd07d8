/*
 * Shows the splash layout and records the access time. After four seconds it sends the user to the
 * main screen when PrefsUser reports a login, or to the login screen otherwise, and then closes
 * itself. The delayed routing runs on a handler whose pending work onDestroy clears.
 */
package com.allato.voar.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import com.allato.voar.R
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.common.NavigatorController
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    @Inject
    lateinit var prefsUser: PrefsUser

    @Inject
    lateinit var navigationController: NavigatorController

    private val handler = Handler()

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)
        // Stored as epoch milliseconds on every creation, before the login check runs.
        prefsUser.saveLastAccess(Date().time)
        handler.postDelayed({
            if (prefsUser.isLogged) {
                navigationController.navigateToMainActivity(this@SplashActivity)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                Timber.tag("Employee Id").i(prefsUser.employeeId)

                // Finishing takes the splash off the back stack, so pressing back on the next
                // screen does not reopen it.
                finish()

            } else {
                navigationController.navigateToLogin(this@SplashActivity)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                finish()
            }
        }, 4000)

        findViewById<TextView>(R.id.appVersion).text = "2.5.1"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the splash before the delay ends cancels the routing.
        handler.removeCallbacksAndMessages(null)
    }
}
