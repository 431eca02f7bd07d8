package com.allato.voar.model.googleplaces

import com.google.gson.annotations.SerializedName

/**
 * mainText is usually the street or place name, secondaryText the city and region.
 */
data class StructuredFormatting(
    @SerializedName("main_text") val mainText: String? = null,
    @SerializedName("secondary_text") val secondaryText: String? = null
)
