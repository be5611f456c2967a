/*
 * Pairs the member's current level and name with per-level reward items, defaulting to an empty
 * list.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class VipRewardStatus(
    @SerializedName("current_level") val currentLevel: Int,
    @SerializedName("current_name") val currentName: String,
    val items: List<VipRewardItem> = emptyList()
)
