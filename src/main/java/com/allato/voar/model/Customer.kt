/*
 * Holds a customer record read by Gson, where each field maps to the capitalized JSON key in its
 * annotation and stays null when that key is absent. Being Serializable lets it be passed through
 * bundles or intents, and it implements Model. Only driverPhoneNumber, vehicle and name can be
 * reassigned.
 */
package com.allato.voar.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Customer(
    @SerializedName("Country") val country: String? = null,
    @SerializedName("Address") val address: String? = null,
    @SerializedName("ContactInfo")val contactInfo: String? = null,
    @SerializedName("City")val city: String? = null,
    @SerializedName("DocumentNumber")val documentNumber: String? = null,
    @SerializedName("PostalCode")val postalCode: String? = null,
    @SerializedName("DriverPhoneNumber")var driverPhoneNumber: String? = null,
    @SerializedName("CallerName")val callerName: String? = null,
    @SerializedName("Vehicle")var vehicle: Vehicle? = null,
    @SerializedName("Number")val number: String? = null,
    @SerializedName("Name")var name: String? = null,
    @SerializedName("DriverName")val driverName: String? = null,
    @SerializedName("Id")val id: String? = null,
    @SerializedName("ResponsiblePhoneNumber")val responsiblePhoneNumber: String? = null,
    @SerializedName("State")val state: Any? = null,
    @SerializedName("VehicleId")val vehicleId: String? = null,
    @SerializedName("ServiceId")val serviceId: String? = null,
    @SerializedName("ResponsibleName")val responsibleName: String? = null,
    @SerializedName("CallerPhoneNumber")val callerPhoneNumber: String? = null
) : Model, Serializable
