/*
 * Integer codes that mark a tracked point as start, motion or end.
 */
package com.allato.voar.ui.services.constants

class TrackingType {
    companion object {
        const val START_POINT = 1
        const val MOTION_POINT = 2
        const val END_POINT = 3
    }
}
