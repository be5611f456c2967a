package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Gson skips the transient field, so parsing always leaves receivedAtElapsedRealtime at 0.
 */
data class ApiResponse<out T>(
    val code: Int,
    val message: String,
    val data: T?,
    @SerializedName("server_time") val serverTime: String? = null,
    @Transient val receivedAtElapsedRealtime: Long = 0L
)
