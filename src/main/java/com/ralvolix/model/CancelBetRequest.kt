package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * 撤单请求
 */
data class CancelBetRequest(
    @SerializedName("room_no")
    val roomNo: Int = 0,
    @SerializedName("odds_group")
    val oddsGroup: String = "",
    val type: String = "",
    val value: String = "",
    val stake: Double = 0.0,
    @SerializedName("cancel_all")
    val cancelAll: Boolean = false
)
