/*
 * Describes one dealership as Gson reads it from JSON, with each property bound to a capitalized
 * key. Every property is nullable and defaults to null, so a key missing from the payload leaves
 * that property null.
 */
package com.allato.voar.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Services, state and employees are untyped, so Gson fills them with its generic maps, lists or
 * primitives. The nested EconomicGroup is also Serializable, which Java serialization of a
 * Dealership needs.
 */
data class Dealership(

    @SerializedName("EconomicGroupId")
    val economicGroupId: String? = null,

    @SerializedName("Country")
    val country: String? = null,

    @SerializedName("Address")
    val address: String? = null,

    @SerializedName("City")
    val city: String? = null,

    @SerializedName("DocumentNumber")
    val documentNumber: String? = null,

    @SerializedName("PostalCode")
    val postalCode: String? = null,

    @SerializedName("Services")
    val services: List<Any>? = null,

    @SerializedName("EconomicGroup")
    val economicGroup: EconomicGroup? = null,

    @SerializedName("Name")
    val name: String? = null,

    @SerializedName("Id")
    val id: String? = null,

    @SerializedName("Neighborhood")
    val neighborhood: String? = null,

    @SerializedName("State")
    val state: Any? = null,

    @SerializedName("Employees")
    val employees: List<Any>? = null,

    ) : Model, Serializable
