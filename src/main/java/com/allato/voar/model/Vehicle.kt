package com.allato.voar.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The customer's vehicle. Serializable because it travels inside Customer and DataItem extras.
 */
data class Vehicle(
    @SerializedName("Plate") var plate: String? = null,
    @SerializedName("Model") var model: String? = null
) : Model, Serializable
