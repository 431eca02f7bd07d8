/*
 * Looks up a single Address from either a place name or a coordinate pair, logging each query and
 * returning null both when nothing matches and when the geocoder throws.
 */
package com.allato.voar.extensions

import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

fun Geocoder.getSingleLocationFromName(locationName: String?): Address? {
    Timber.tag("LatLng by Address").d(locationName)
    try {
        // Asks for at most one result, so index 0 is the only candidate.
        val locations = getFromLocationName(locationName, 1)
        return if (locations.isNotEmpty())
            locations[0]
        else
            null
    }catch (e: Exception){
        Timber.e(e)
    }
    return null
}

fun Geocoder.getSingleLocationFromLatLng(latLng: LatLng): Address? {
    Timber.tag("Address by LatLng").d("${latLng.latitude}, ${latLng.longitude}")
    try {
        val locations = getFromLocation(latLng.latitude, latLng.longitude, 1)
        return if (locations.isNotEmpty())
            locations[0]
        else
            null
    }catch (e: Exception){
        Timber.e(e)
    }
    return null
}
