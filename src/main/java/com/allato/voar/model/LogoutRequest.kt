/*
 * Pairs an account id with a security token, both required, for Gson to write as logout JSON.
 */
package com.allato.voar.model

import com.google.gson.annotations.SerializedName

data class LogoutRequest(

    @SerializedName("VolvoId")
    val volvoId: String,

    @SerializedName("SecurityToken")
    val securityToken: String

)
