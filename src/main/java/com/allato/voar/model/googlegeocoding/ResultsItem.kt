package com.allato.voar.model.googlegeocoding

import com.google.gson.annotations.SerializedName

/**
 * geometry and location are plain vals, so callers can smart-cast them after a null check.
 */
data class ResultsItem(
    @SerializedName("formatted_address") val formattedAddress: String? = null,
    @SerializedName("geometry") val geometry: Geometry? = null
)
