package com.allato.voar.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Class that represent the service data.
 */
data class ServiceData(

    @SerializedName("technicalName") var name: String? = null,
    @SerializedName("technicalContact") var phone: String? = null,
    @SerializedName("PauseReason") var pauseReason: String? = null,
    @SerializedName("Displacement") var displacement: String? = null,
    @SerializedName("VehicleModel") var vehicleModel: String? = null,
    @SerializedName("CauseService") var causeService: String? = null,
    @SerializedName("CompletionService") var completionService: String? = null,
    @SerializedName("NotesService") var notesService: String? = null

): Serializable
