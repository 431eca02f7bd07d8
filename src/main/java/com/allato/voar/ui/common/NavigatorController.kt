/*
 * Starts the app's main screens from a given activity, leaving intent creation to each target
 * activity's newIntent factory. It is injected through its constructor and holds no state.
 */
package com.allato.voar.ui.common

import androidx.fragment.app.FragmentActivity
import com.allato.voar.model.DataItem
import com.allato.voar.ui.finalizeservice.FinalizeServiceActivity
import com.allato.voar.ui.login.LoginActivity
import com.allato.voar.ui.main.MainActivity
import com.allato.voar.ui.serviceinprogress.ServiceInProgressActivity
import javax.inject.Inject

class NavigatorController @Inject constructor() {

    fun navigateToMainActivity(activity: FragmentActivity){
        activity.startActivity(MainActivity.newIntent(activity))
    }

    fun navigateToLogin(activity: FragmentActivity) {
        activity.startActivity(LoginActivity.newIntent(activity))
    }

    /**
     * The request code comes back in the caller's onActivityResult, so callers choose it to tell
     * this result apart from others. Finalizing a service works the same way.
     */
    fun navigateToServiceInProgress(activity: FragmentActivity, dataItem: DataItem, request: Int) {
        activity.startActivityForResult(
            ServiceInProgressActivity.newIntent(activity, dataItem), request
        )
    }

    fun navigateToFinalizeService(activity: FragmentActivity, dataItem: DataItem, request: Int) {
        activity.startActivityForResult(
            FinalizeServiceActivity.newIntent(activity, dataItem), request
        )
    }

}
