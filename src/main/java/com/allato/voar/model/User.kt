/*
 * Gson-mapped user record whose JSON keys are capitalised, made Serializable so it can be written
 * as a Java object stream.
 */
package com.allato.voar.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so any key missing from the JSON stays null.
 */
data class User(
    @SerializedName("VolvoId") val volvoId: String? = null,
    @SerializedName("Level") val level: String? = null,
    @SerializedName("Name") val name: String? = null,
    @SerializedName("EmployeeId") val employeeId: String? = null,
    @SerializedName("Id") val id: String? = null,
    @SerializedName("Employee") val employee: Employee? = null
) : Serializable
