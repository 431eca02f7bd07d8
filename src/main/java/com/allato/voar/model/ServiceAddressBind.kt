package com.allato.voar.model

import com.google.gson.annotations.SerializedName

/**
 * Class that represents the service address.
 */
data class ServiceAddressBind(
    @SerializedName("Id") var id: String? = null,
    @SerializedName("Address") var address: String? = null,
    @SerializedName("GpsDistance") var distance: String? = null,
    @SerializedName("Latitude") var latitude: String? = null,
    @SerializedName("Longitude") var longitude: String? = null
)
