package com.allato.voar.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * Class that represents the notification data of a service.
 */
data class ServiceNotificationBind(
    @SerializedName("EmployeeId") var employeeId: String? = null,
    @SerializedName("ServiceId") var serviceId: String? = null,
    @SerializedName("Type") var type: Int? = null,
    @SerializedName("Date") var dateTime: Date? = null,
    @SerializedName("Service") var service: ServiceData? = null
): Serializable
