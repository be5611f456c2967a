package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/** 游戏启动请求 */
data class PGLaunchRequest(
    @SerializedName("game_id") val gameId: String,
    @SerializedName("vendor_code") val vendorCode: String = "",
    val amount: Double,
    val platform: String = "pg",
)
