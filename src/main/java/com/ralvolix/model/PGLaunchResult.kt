package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/** 游戏启动结果 */
data class PGLaunchResult(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("play_url") val playUrl: String,
    @SerializedName("game_id") val gameId: String,
    @SerializedName("vendor_code") val vendorCode: String = "",
    @SerializedName("transfer_amount") val transferAmount: Double,
    @SerializedName("balance_after_launch") val balanceAfterLaunch: Double,
)
