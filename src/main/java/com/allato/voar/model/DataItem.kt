/*
 * Holds one record that Gson maps to and from JSON. Each annotated property binds to the
 * capitalised key named in its SerializedName, and the unannotated ones bind by their own Kotlin
 * names. It also implements Serializable, so every non-null nested object and list element it
 * holds must itself be serializable, or Java serialization of the record fails.
 */
package com.allato.voar.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * can use. Keys absent from the JSON then keep these defaults: isChecked stays false and the rest
 * stay null. Properties typed Any or List of Any receive Gson's generic values, such as maps,
 * strings and doubles.
 */
data class DataItem(
    @SerializedName("GpsDistance")
    var gpsDistance: String? = null,

    @SerializedName("Distance")
    var distance: String? = null,

    @SerializedName("MercuriusCase")
    var mercuriusCase: String? = null,

    @SerializedName("EndDate")
    val endDate: Date? = null,

    @SerializedName("DealershipId")
    var dealershipId: String? = null,

    @SerializedName("EmployeeId")
    val employeeId: String? = null,

    @SerializedName("Employee")
    val employee: Employee? = null,

    @SerializedName("Dealership")
    val dealership: Dealership? = null,

    @SerializedName("ReportDate")
    val reportDate: Date? = null,

    @SerializedName("Trackings")
    val trackings: List<Any?>? = null,

    @SerializedName("CustomerId")
    val customerId: String? = null,

    @SerializedName("PlaceDescription")
    var placeDescription: String? = null,

    @SerializedName("ServiceDescription")
    val serviceDescription: Any? = null,

    @SerializedName("Id")
    var id: String? = null,

    @SerializedName("DepartureDate")
    val departureDate: Date? = null,

    @SerializedName("StartDate")
    var startDate: Date? = null,

    @SerializedName("PauseDate")
    var pauseDate: Date? = null,

    @SerializedName("Notifications")
    val notifications: List<Any?>? = null,

    @SerializedName("Status")
    var status: Int? = null,

    @SerializedName("Customer")
    var customer: Customer? = null,

    var time: String? = null,

    @SerializedName("Latitude")
    var latitude: String? = null,

    @SerializedName("Longitude")
    var longitude: String? = null,

    var totalTime: String? = null,

    var isChecked: Boolean = false,

    @SerializedName("EstimatedTimeArrival")
    var eta: String? = null,

    var reason: String? = null,

    var displacement: String? = null,

    var vehicleModel: String? = null,

    var causeService: String? = null,

    var completionService: String? = null,

    var notesService: String? = null,
) : Model, Serializable
