package com.allato.voar.extensions

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.allato.voar.R

private const val ALERT_CHANNEL_ID = "alerts_channel_01"

/**
 * The channel the app's alerts post to. Android 8+ shows a notification only on a channel, so it is
 * made here (creating an existing channel again changes nothing), as LocationService makes its own.
 */
fun Context.alertChannel(): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            NotificationChannel(ALERT_CHANNEL_ID, getString(R.string.aviso), NotificationManager.IMPORTANCE_HIGH))
    }
    return ALERT_CHANNEL_ID
}
