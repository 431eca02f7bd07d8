/*
 * Forwards to the activity's bindServiceTracking, adding no steps before or after it.
 */
package com.allato.voar.ui.serviceinprogress

internal fun ServiceInProgressActivity.bindServiceTrackingAfterLoad() {
    bindServiceTracking()
}
