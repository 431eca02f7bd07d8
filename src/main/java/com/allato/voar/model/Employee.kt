/*
 * Describes one employee as Gson reads it, linked to a dealership and a user both by id strings
 * and by optional nested objects. Every field is nullable and defaults to null.
 */
package com.allato.voar.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Employee(

    @SerializedName("DealershipId")
    val dealershipId: String? = null,

    @SerializedName("Id")
    val id: String? = null,

    @SerializedName("Services")
    val services: List<Any?>? = null,

    @SerializedName("UserId")
    val userId: String? = null,

    @SerializedName("Dealership")
    val dealership: Any? = null,

    @SerializedName("User")
    val user: User? = null,

    ) : Model, Serializable
