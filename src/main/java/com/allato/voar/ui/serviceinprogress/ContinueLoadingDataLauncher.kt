/*
 * Runs the activity's continueLoadingData in a new coroutine of the receiving scope and returns
 * that coroutine's Job so it can be cancelled.
 */
package com.allato.voar.ui.serviceinprogress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ContinueLoadingDataLauncher(private val activity: ServiceInProgressActivity) {
    internal fun CoroutineScope.launchLoad(): Job {
        return launch { activity.continueLoadingData() }
    }
}
