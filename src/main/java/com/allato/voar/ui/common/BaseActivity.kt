/*
 * Base for activities that applies the stored preferred language before the activity is created
 * and turns RxHttpError failures into long toasts.
 */
package com.allato.voar.ui.common

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.allato.voar.R
import com.allato.voar.extensions.longToast
import com.allato.voar.locale.LocaleUtil
import com.allato.voar.network.RxHttpError
import com.allato.voar.sharedpreferences.LocaleStorage

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Maps 404 and 500 to a generic error text and the three RxHttpError connectivity codes to a
     * no-connectivity text. For 401 it calls the subclass's unauthorized() instead of choosing a
     * message.
     */
    protected fun handleHttpError(rxHttpError: RxHttpError) {
        val errorMsg = when (rxHttpError.errorCode) {
            401 -> "".also { unauthorized() }
            404 -> getString(R.string.generic_error)
            500 -> getString(R.string.generic_error)
            RxHttpError.NO_ROUTE -> getString(R.string.no_connectivity)
            RxHttpError.TIMEOUT -> getString(R.string.no_connectivity)
            RxHttpError.NETWORK -> getString(R.string.no_connectivity)
            else -> ""
        }
        longToast(errorMsg)
    }

    abstract fun unauthorized()

    override fun attachBaseContext(newBase: Context) {
        val languageKey = LocaleStorage(newBase).getPreferredLocale()
        applyOverrideConfiguration(LocaleUtil.getLocalizedConfiguration(languageKey))
        super.attachBaseContext(newBase)
    }
}
