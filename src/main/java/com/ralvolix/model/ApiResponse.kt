package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Gson skips the transient fields, so parsing always leaves receivedAtElapsedRealtime and
 * timestamp at 0; timestamp is the elapsedRealtime at which the app stamped a response.
 */
data class ApiResponse<out T>(
    val code: Int,
    val message: String,
    val data: T?,
    @SerializedName("server_time") val serverTime: String? = null,
    @Transient val receivedAtElapsedRealtime: Long = 0L,
    @Transient val timestamp: Long = 0L
)
