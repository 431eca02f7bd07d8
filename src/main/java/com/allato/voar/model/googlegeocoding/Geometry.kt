/*
 * Gson fills this from a result's geometry object; location stays null when the key is missing.
 */
package com.allato.voar.model.googlegeocoding

import com.google.gson.annotations.SerializedName

data class Geometry(
    @SerializedName("location") val location: Location? = null
)
