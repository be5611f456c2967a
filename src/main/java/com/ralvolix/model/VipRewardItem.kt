/*
 * Describes one level's reward entry, keeping unlocked, claimed and claimable as three separate
 * flags plus a nullable claim time.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class VipRewardItem(
    val level: Int,
    val name: String,
    @SerializedName("reward_amount") val rewardAmount: Double,
    val unlocked: Boolean,
    val claimed: Boolean,
    val claimable: Boolean,
    @SerializedName("claimed_at") val claimedAt: String? = null
)
