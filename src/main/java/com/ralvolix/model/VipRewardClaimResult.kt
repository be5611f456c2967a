/*
 * Carries the result of claiming one VIP level's reward, with Gson mapping its snake_case JSON
 * keys to camelCase properties.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class VipRewardClaimResult(
    val level: Int,
    val name: String,
    @SerializedName("reward_amount") val rewardAmount: Double,
    val balance: Double,
    @SerializedName("ledger_id") val ledgerId: String,
    @SerializedName("claimed_at") val claimedAt: String
)
