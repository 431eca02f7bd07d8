/*
 * Holds integer codes for the main screens, with NONE (-1) meaning no screen.
 */
package com.allato.voar.ui.main

class Screen {
    companion object {
        const val SERVICES = 0
        const val START_SERVICE = 1
        const val CONFIRM_ADDRESS = 2
        const val FINALIZE_SERVICE = 3
        const val NONE = -1
    }
}
