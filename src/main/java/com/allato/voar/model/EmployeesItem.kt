/*
 * Has the same shape as Employee, but without a dealership field. Its user is untyped, so Gson
 * fills it with generic maps rather than a User.
 */
package com.allato.voar.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EmployeesItem(

    @SerializedName("DealershipId")
    val dealershipId: String? = null,

    @SerializedName("Id")
    val id: String? = null,

    @SerializedName("Services")
    val services: List<Any?>? = null,

    @SerializedName("UserId")
    val userId: String? = null,

    @SerializedName("User")
    val user: Any? = null,

    ) : Model, Serializable
