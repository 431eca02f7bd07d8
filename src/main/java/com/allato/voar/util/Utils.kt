package com.allato.voar.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object Utils {

    /**
     * Hides the soft keyboard shown for the window the view is attached to.
     */
    fun hideKeyboard(context: Context, view: View) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
