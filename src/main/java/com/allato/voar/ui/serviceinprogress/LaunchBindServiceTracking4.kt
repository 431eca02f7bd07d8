/*
 * Starts bindServiceTracking in a new coroutine of the caller's scope and returns its Job for
 * cancelling or joining.
 */
package com.allato.voar.ui.serviceinprogress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun ServiceInProgressActivity.launchBindServiceTracking4(scope: CoroutineScope): Job {
    return scope.launch {
        bindServiceTracking()
    }
}
