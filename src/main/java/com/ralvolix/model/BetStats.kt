package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * 投注统计（按类型+值）
 */
data class BetStats(
    val type: String,
    val value: String,
    val category: String?,
    @SerializedName("player_count") val playerCount: Int,
    @SerializedName("total_stake") val totalStake: Double
)
