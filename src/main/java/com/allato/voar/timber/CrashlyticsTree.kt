/*
 * Forwards Timber log calls to Firebase Crashlytics. Info messages become breadcrumb log lines,
 * and errors become recorded non-fatal exceptions tagged with custom keys. Other priorities, such
 * as debug and warn, are dropped.
 */
package com.allato.voar.timber

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree() : Timber.Tree() {
    companion object {
        private const val CRASHLYTICS_KEY_TAG: String = "tag"
        private const val CRASHLYTICS_KEY_MESSAGE: String = "message"
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val crashlytics = FirebaseCrashlytics.getInstance()

        // Only INFO and ERROR are handled. A null tag is stored as an empty string.
        when (priority) {
            Log.INFO -> {
                crashlytics.setCustomKey(CRASHLYTICS_KEY_TAG, tag.orEmpty())
                crashlytics.log(message)
            }
            Log.ERROR -> {
                crashlytics.setCustomKey(CRASHLYTICS_KEY_TAG, tag.orEmpty())
                crashlytics.setCustomKey(CRASHLYTICS_KEY_MESSAGE, message)
                // Without a throwable, the message is wrapped in a new Exception so that
                // Crashlytics still gets a stack trace from this log call.
                if (t == null) {
                    crashlytics.recordException(Exception(message))
                } else {
                    crashlytics.recordException(t)
                }
            }
        }
    }
}
