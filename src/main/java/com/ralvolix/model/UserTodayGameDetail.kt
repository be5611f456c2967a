/*
 * One game_details row in UserTodayDetail, holding a game's name, category, turnover and win/loss,
 * with defaults when a key is absent.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class UserTodayGameDetail(
    @SerializedName("game_name") val gameName: String = "",
    @SerializedName("game_category") val gameCategory: String = "",
    @SerializedName("turnover_amount") val turnoverAmount: Double = 0.0,
    @SerializedName("win_loss_amount") val winLossAmount: Double = 0.0
)
