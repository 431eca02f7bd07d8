package com.allato.voar.model.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of the version check: true when the app's version may still be used.
 */
data class ValidateVersionResponse(
    @SerializedName("Result") val result: Boolean? = null
)
