/*
 * Wraps an estimated arrival time that Gson reads as a raw string.
 */
package com.allato.voar.model

import com.google.gson.annotations.SerializedName

data class Eta(

    @SerializedName("EstimatedTimeArrival")
    val eta: String
)
