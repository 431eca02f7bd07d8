/*
 * Fragment counterpart of the activity error handler: it maps the same HTTP and network codes to
 * toast text and calls unauthorized() for 401.
 */
package com.allato.voar.ui.common

import androidx.fragment.app.Fragment
import com.allato.voar.R
import com.allato.voar.extensions.longToast
import com.allato.voar.network.RxHttpError

abstract class BaseFragment : Fragment() {

    abstract fun unauthorized()

    protected fun handleHttpError(rxHttpError: RxHttpError) {
        val errorMsg = when (rxHttpError.errorCode) {
            401 -> "".also { unauthorized() }
            // Strings come from the host activity, so while the fragment is detached the message
            // is null and no toast is shown.
            404 -> activity?.getString(R.string.generic_error)
            500 -> activity?.getString(R.string.generic_error)
            RxHttpError.NO_ROUTE -> activity?.getString(R.string.no_connectivity)
            RxHttpError.TIMEOUT -> activity?.getString(R.string.no_connectivity)
            RxHttpError.NETWORK -> activity?.getString(R.string.no_connectivity)
            else -> ""
        }
        activity?.let { it.longToast(errorMsg.orEmpty()) }
    }
}
