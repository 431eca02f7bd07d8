package com.allato.voar.model.googlegeocoding

import com.google.gson.annotations.SerializedName

/**
 * Google Geocoding answer; keys as Google names them.
 */
data class ResponseGeocoding(
    @SerializedName("results") val results: List<ResultsItem>? = null,
    @SerializedName("status") val status: String? = null
)
