/*
 * One commission_details row in UserTodayRebateDetail's parent, giving game, category and source
 * username; amount is read from its own name.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class UserTodayRebateDetail(
    @SerializedName("game_name") val gameName: String = "",
    @SerializedName("game_category") val gameCategory: String = "",
    @SerializedName("source_username") val sourceUsername: String = "",
    val amount: Double = 0.0
)
