/*
 * Gson reads the result's coordinates from lat and lng; either stays null when absent.
 */
package com.allato.voar.model.googlegeocoding

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lng") val lng: Double? = null
)
