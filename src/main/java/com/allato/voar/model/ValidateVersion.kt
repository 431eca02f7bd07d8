/*
 * Gson-mapped mutable key/value pair, both null until set.
 */
package com.allato.voar.model

import com.google.gson.annotations.SerializedName

data class ValidateVersion(
    @SerializedName("Key") var key: String ? = null ,
    @SerializedName("Value") var value: String ? = null
)
