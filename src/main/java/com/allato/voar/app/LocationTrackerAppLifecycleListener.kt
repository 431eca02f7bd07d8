/*
 * Binds LocationService while the app's process is visible and unbinds it when the process goes to
 * the background. A successful bind keeps the binder's service reference and also starts the
 * service. The bound flag is shared by the connection callbacks and onStop and decides whether
 * onStop unbinds.
 */
package com.allato.voar.app

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.allato.voar.services.LocationService

class LocationTrackerAppLifecycleListener(private val applicationContext: Context) : DefaultLifecycleObserver
{
    private var locationService: LocationService? = null
    private var locationServiceBound = false

    private val locationServiceConnection: ServiceConnection = object : ServiceConnection
    {
        override fun onServiceConnected(name: ComponentName, service: IBinder)
        {
            val binder: LocationService.LocalBinder = service as LocationService.LocalBinder
            locationService = binder.service
            locationServiceBound = true
            // Starting the service as well as binding it means the unbind in onStop does not
            // destroy it.
            applicationContext.startService(Intent(applicationContext, LocationService::class.java))
        }

        override fun onServiceDisconnected(name: ComponentName)
        {
            locationService = null
            // After a disconnect the flag is false, so onStop skips the unbind and the next
            // onStart binds again.
            locationServiceBound = false
        }
    }

    override fun onStart(owner: LifecycleOwner)
    {
        val intent = Intent(applicationContext, LocationService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not running. locationServiceBound is true
        // from the request on, so onStop unbinds even before the connection arrives.
        locationServiceBound = applicationContext.bindService(intent, locationServiceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop(owner: LifecycleOwner)
    {
        if (locationServiceBound)
        {
            applicationContext.unbindService(locationServiceConnection)
            locationServiceBound = false
        }
    }
}
