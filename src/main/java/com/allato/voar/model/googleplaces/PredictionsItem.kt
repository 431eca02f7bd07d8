package com.allato.voar.model.googleplaces

import com.google.gson.annotations.SerializedName

/**
 * One suggestion: the full description and its split into main and secondary text.
 */
data class PredictionsItem(
    @SerializedName("description") val description: String? = null,
    @SerializedName("place_id") val placeId: String? = null,
    @SerializedName("structured_formatting") val structuredFormatting: StructuredFormatting? = null
)
