package com.allato.voar.model

import com.google.gson.annotations.SerializedName

/**
 * Class that represents the request sent based on an id, status & dealershipId.
 */
data class ServiceRequest(
    @SerializedName("Id") var id: String? = null,
    @SerializedName("Status") var statuses: List<Int>? = null,
    @SerializedName("DealershipId") var dealershipId: String? = null,
    @SerializedName("IncludeCustomer") var includeCustomer: Boolean = false,
    @SerializedName("IsGlobalSearch") var isGlobalSearch: Boolean = false
)
