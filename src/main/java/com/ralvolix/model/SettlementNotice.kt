package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * 结算通知模型。
 */
data class SettlementNotice(
    val sender: String,
    val username: String,
    @SerializedName("display_name")
    val displayName: String,
    val stake: Double,
    val payout: Double,
    val content: String
)
