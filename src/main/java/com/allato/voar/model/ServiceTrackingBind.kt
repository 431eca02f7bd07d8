package com.allato.voar.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * Class that represents the tracking data of a service.
 */
data class ServiceTrackingBind(
    @SerializedName("Id") var id: String? = null,
    @SerializedName("ServiceId") var serviceId: String? = null,
    @SerializedName("Latitude") var latitude: String? = null,
    @SerializedName("Longitude") var longitude: String? = null,
    @SerializedName("Time") var time: Date? = null,
    @SerializedName("Type") var type: Int? = null
): Serializable
