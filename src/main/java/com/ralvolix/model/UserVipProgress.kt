/*
 * Holds a user's VIP standing, decoded by Gson from snake_case JSON keys: the current and next
 * level, totals so far, amounts still needed and progress per metric.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Progress values and readyForNextUpgrade are taken as received, and nothing here computes or
 * checks them against the totals.
 */
data class UserVipProgress(
    @SerializedName("current_level") val currentLevel: Int,
    @SerializedName("current_name") val currentName: String,
    @SerializedName("total_deposit") val totalDeposit: Double,
    @SerializedName("total_bet") val totalBet: Double,
    @SerializedName("next_level") val nextLevel: Int,
    @SerializedName("next_name") val nextName: String,
    @SerializedName("need_deposit") val needDeposit: Double,
    @SerializedName("need_bet") val needBet: Double,
    @SerializedName("deposit_progress") val depositProgress: Double,
    @SerializedName("bet_progress") val betProgress: Double,
    @SerializedName("ready_for_next_upgrade") val readyForNextUpgrade: Boolean
)
