/*
 * Shares the device location across the app through one singleton. Producers push fixes with
 * updateLocation, and consumers read the last fix or subscribe. A second subject carries whether
 * tracking should run. Subscribing to location updates switches it on, while start and stop set it
 * explicitly.
 */
package com.allato.voar.ui.common

import com.google.android.gms.maps.model.LatLng
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationStateHolder @Inject constructor() {

    private val locationSubject = BehaviorSubject.create<LatLng>()
    private val shouldEmitLocationUpdates = BehaviorSubject.create<Boolean>()

    /**
     * DROP discards fixes that a slow subscriber cannot take, and a new subscriber first receives
     * the latest cached fix.
     */
    fun observeLocationUpdates() : Flowable<LatLng> {
        return locationSubject
            .toFlowable(BackpressureStrategy.DROP)
            .doOnSubscribe { shouldEmitLocationUpdates.onNext(true) }
    }

    fun observeLocationTrackingEnabledState() : Flowable<Boolean> {
        return shouldEmitLocationUpdates.toFlowable(BackpressureStrategy.LATEST)
    }

    fun startLocationUpdates() {
        shouldEmitLocationUpdates.onNext(true)
    }

    fun stopLocationUpdates() {
        shouldEmitLocationUpdates.onNext(false)
    }

    fun updateLocation(latLng: LatLng) {
        locationSubject.onNext(latLng)
    }

    /**
     * Returns null until the first fix arrives.
     */
    fun getLastLocation(): LatLng? {
        return locationSubject.value
    }

    fun getLatestLocation(onResult: (LatLng) -> Unit) {
        // Waits for the first fix if there is none yet; the result arrives on the main thread.
        observeLocationUpdates()
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onResult(it) }
    }

}
