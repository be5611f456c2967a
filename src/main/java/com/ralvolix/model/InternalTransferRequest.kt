/*
 * Transfer request payload; Gson writes requestId under the JSON key request_id.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class InternalTransferRequest(
    val username: String,
    val amount: Double,
    @SerializedName("request_id") val requestId: String
)
