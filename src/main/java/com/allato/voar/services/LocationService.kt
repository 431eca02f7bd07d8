/*
 * Keeps location updates running while tracking is enabled, and moves to the foreground when
 * clients unbind while a service is under way. onCreate subscribes to LocationStateHolder's
 * tracking-enabled stream and switches SmartLocation updates on or off to match it. Each fix is
 * passed back to the holder as a LatLng. Binding and rebinding drop foreground mode. onUnbind
 * either promotes the service with the ongoing notification from generateNotification or, when
 * PrefsUser holds no initiated service, asks the holder to stop updates.
 */
package com.allato.voar.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.android.gms.maps.model.LatLng
import com.allato.voar.R
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.common.LocationStateHolder
import com.allato.voar.ui.main.MainActivity

import dagger.hilt.android.AndroidEntryPoint

import io.nlopez.smartlocation.SmartLocation
import io.nlopez.smartlocation.location.config.LocationAccuracy
import io.nlopez.smartlocation.location.config.LocationParams
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint
class LocationService : Hilt_LocationService() {

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "location_tracking_channel_01"
        /**
         * Id of the foreground notification; stopForeground(true) in onBind and onRebind removes
         * that notification again.
         */
        private const val NOTIFICATION_ID = 12345678
    }

    /**
     * Set true only when onUnbind calls startForeground, and false whenever a client binds or
     * rebinds.
     */
    private var serviceRunningInForeground = false
    private val localBinder = LocalBinder()
    @Inject lateinit var locationStateHolder: LocationStateHolder
    @Inject lateinit var prefsUser: PrefsUser
    private lateinit var notificationManager: NotificationManager

    private var locationEnabledDisposable: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate()")
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        // Location updates follow the holder's tracking-enabled state for as long as the service
        // lives. The subscription is disposed and the updates stopped in onDestroy.
        locationEnabledDisposable = locationStateHolder
            .observeLocationTrackingEnabledState()
            .subscribe { isLocationTrackingEnabled ->
                if (isLocationTrackingEnabled) {
                    startLocationUpdates()
                } else {
                    stopLocationUpdates()
                }
            }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand()")
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // start requests are still pending.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        Timber.d("onBind()")

        // While a client is bound, the service leaves foreground mode and removes its
        // notification; onUnbind is where it returns to the foreground.
        stopForeground(true)
        serviceRunningInForeground = false

        return localBinder
    }

    override fun onRebind(intent: Intent) {
        Timber.d("onRebind()")
        stopForeground(true)
        serviceRunningInForeground = false
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        Timber.d("onUnbind()")

        if (prefsUser.hasInitiatedService()) {
            Timber.d("Start foreground service")
            startForeground(NOTIFICATION_ID, generateNotification())
            serviceRunningInForeground = true
        } else {
            // With no initiated service, the service stays in the background and calls the
            // holder's stopLocationUpdates instead of its own private one.
            locationStateHolder.stopLocationUpdates()
        }

        // Ensures onRebind() is called when a client re-binds.
        return true
    }

    override fun onDestroy() {
        Timber.d("onDestroy()")
        // Disposing the subscription first means no later tracking-enabled emission can call
        // startLocationUpdates after the stop below.
        locationEnabledDisposable?.dispose()
        stopLocationUpdates()
    }

    private fun startLocationUpdates() {

        // Stopping any running request first means a repeated true emission replaces the earlier
        // request instead of starting a second one beside it.
        SmartLocation.with(this).location().stop()
        // High accuracy with an interval of 6000 ms, which asks for about one fix every six
        // seconds.
        SmartLocation.with(this).location()
            .config(
                LocationParams.Builder()
                    .setAccuracy(LocationAccuracy.HIGH)
                    .setInterval(6000)
                    .build())
            .start { location ->
                Log.e("LOL", "location: " + location.latitude + "," + location.longitude)
                // The holder is the only place the fixes go; other code reads positions from there
                // rather than from this service.
                locationStateHolder.updateLocation(LatLng(location.latitude, location.longitude))
            }

    }

    private fun stopLocationUpdates() {
        Timber.d("unsubscribeToLocationUpdates()")
        // A SecurityException here, as after location permission is lost, is only logged, so
        // onDestroy and the subscription carry on.
        try {
            SmartLocation.with(this).location().stop()
        } catch (unlikely: SecurityException) {
            Timber.e("Lost location permissions. Couldn't remove updates. $unlikely")
        }
    }

    private fun generateNotification(): Notification {
        Timber.d("generateNotification()")
        val mainNotificationText = getString(R.string.caso_em_andamento)
        val titleText = getString(R.string.localizacao_sendo_compartilhada)

        // Build and issue the notification
        // Notification Channel Id is ignored for Android pre O (26).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Create the NotificationChannel
            val name = mainNotificationText
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // On later calls, registering the same channel id again updates the existing channel
            // rather than adding another.
            val mChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)

            // Register the channel with the system
            notificationManager.createNotificationChannel(mChannel)
        }

        val bigTextStyle = NotificationCompat.BigTextStyle()
            .bigText(titleText)
            .setBigContentTitle(mainNotificationText)

        val launchActivityIntent = Intent(this, MainActivity::class.java)

        // Tapping the notification opens MainActivity; the request code is 0 and no flags are set.
        val servicePendingIntent = PendingIntent.getActivity(this, 0, launchActivityIntent, 0)

        val notificationCompatBuilder = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)

        // The notification is ongoing, so the user cannot swipe it away while the service is in
        // the foreground. Public visibility shows its full text on the lock screen.
        return notificationCompatBuilder
            .setStyle(bigTextStyle)
            .setContentTitle(mainNotificationText)
            .setContentText(titleText)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setDefaults(Notification.DEFAULT_ALL)
            .setOngoing(true)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setContentIntent(servicePendingIntent)
            .build()
    }

    /**
     * Returned from onBind so that in-process clients can reach this LocationService instance
     * directly.
     */
    inner class LocalBinder : Binder() {
        internal val service: LocationService
            get() = this@LocationService
    }
}
