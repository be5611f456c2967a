package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/** 退出游戏请求 */
data class PGExitRequest(
    @SerializedName("session_id") val sessionId: String,
    val platform: String = "pg",
)
