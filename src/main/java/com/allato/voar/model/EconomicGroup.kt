/*
 * Describes an economic group that Gson reads from lowercase JSON keys. Every field is nullable
 * with a null default, and dealerships is untyped.
 */
package com.allato.voar.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EconomicGroup(

    @SerializedName("dealerships")
    val dealerships: List<Any>? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("id")
    val id: String? = null
) : Model, Serializable
