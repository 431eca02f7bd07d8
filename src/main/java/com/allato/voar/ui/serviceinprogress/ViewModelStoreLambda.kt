/*
 * Wraps the activity's ViewModelStore as a no-argument function, fetched from the activity each
 * time it is invoked.
 */
package com.allato.voar.ui.serviceinprogress

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreLambda(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
