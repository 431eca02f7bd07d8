/*
 * Room entity storing one service record per string id, with coordinates and service details kept
 * as nullable strings and a synced flag that starts false.
 */
package com.allato.voar.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The primary key defaults to an empty string, so records built without an id share one key.
 */
@Entity
data class SyncData(
    @PrimaryKey val id: String = "",
    val status: Int? = null,
    val time:Long? = null,
    val userLat: String? = null,
    val userLng: String? = null,
    val serviceLat: String? = null,
    val serviceLng: String? = null,
    val placeDescription: String? = null,
    val serviceId:String? = null,
    val reason:String? = null,
    val displacement:String? = null,
    val vehicleModel:String? = null,
    val causeService:String? = null,
    val completionService:String? = null,
    val notesService:String? = null,
    val synced: Boolean = false
) {
    // No-arg constructor fills every field with an empty, non-null value
    constructor() : this("", 0, 0L, "", "", "", "", "", "", "", "", "", "", "", "", false)
}
