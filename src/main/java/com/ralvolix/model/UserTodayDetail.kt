/*
 * Carries a JSON summary between start and end date strings: Double totals plus two nested lists.
 * UserTodayGameDetail rows come from game_details and UserTodayRebateDetail rows from
 * commission_details, all mapped by Gson through SerializedName.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Keys absent from the JSON keep their defaults of an empty string, 0.0 or an empty list.
 */
data class UserTodayDetail(
    @SerializedName("start_date") val startDate: String = "",
    @SerializedName("end_date") val endDate: String = "",
    @SerializedName("recharge_amount") val rechargeAmount: Double = 0.0,
    @SerializedName("turnover_amount") val turnoverAmount: Double = 0.0,
    @SerializedName("win_loss_amount") val winLossAmount: Double = 0.0,
    @SerializedName("bonus_amount") val bonusAmount: Double = 0.0,
    @SerializedName("rebate_amount") val rebateAmount: Double = 0.0,
    @SerializedName("commission_amount") val commissionAmount: Double = 0.0,
    @SerializedName("game_details") val gameDetails: List<UserTodayGameDetail> = emptyList(),
    @SerializedName("commission_details") val commissionDetails: List<UserTodayRebateDetail> = emptyList()
)
