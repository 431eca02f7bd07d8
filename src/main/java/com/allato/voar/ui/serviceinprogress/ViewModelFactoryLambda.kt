/*
 * Wraps the activity's default view-model factory as a no-argument function, read from the
 * activity at each invocation.
 */
package com.allato.voar.ui.serviceinprogress

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryLambda(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
