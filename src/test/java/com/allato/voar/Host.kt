package com.allato.voar

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import com.allato.voar.services.LocationService
import android.os.Looper
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's part: what the phone does for the app and Robolectric does not do by itself. */
object Host {
    val app get() = RuntimeEnvironment.getApplication()

    /** Installs the manifest's content providers and grants the runtime permissions the user would grant. */
    fun boot() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.CALL_PHONE)
        // bindService: the system creates the service and hands its binder to the connection
        val location = Robolectric.buildService(LocationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationService::class.java),
            location.onBind(Intent(app, LocationService::class.java)))
    }

    /** Runs the main looper while background work (network, Rx, coroutines) finishes, up to [millis]. */
    fun idle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
