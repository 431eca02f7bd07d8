package com.allato.voar.model.googleplaces

import com.google.gson.annotations.SerializedName

/**
 * Google Places query autocomplete answer; keys as Google names them.
 */
data class ResponsePlace(
    @SerializedName("predictions") val predictions: MutableList<PredictionsItem>? = null,
    @SerializedName("status") val status: String? = null
)
