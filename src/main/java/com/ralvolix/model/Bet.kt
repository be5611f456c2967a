package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * 投注实体
 */
data class Bet(
    val id: String,
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("issue_id") val issueId: String,
    @SerializedName("issue_no") val issueNo: String? = null,
    val game: String? = null,
    val platform: String? = null,
    @SerializedName("vendor_code") val vendorCode: String? = null,
    @SerializedName("game_category") val gameCategory: String? = null,
    @SerializedName("provider_game_name") val providerGameName: String? = null,
    @SerializedName("issue_status") val issueStatus: String? = null,
    @SerializedName("room_no") val roomNo: Int = 1,
    val player: String,
    @SerializedName("odds_group") val oddsGroup: String? = null,
    @SerializedName("bet_category") val betCategory: String? = null,
    val odds: Double? = null,
    val type: String,
    val value: String,
    val stake: Double,
    val win: Boolean,
    val payout: Double,
    val hash: String? = null,
    @SerializedName("winning_numbers") val winningNumbers: List<Int>? = null,
    @SerializedName("winning_sum") val winningSum: Int? = null,
    @SerializedName("settlement_detail") val settlementDetail: String? = null,
    @SerializedName("hash_time") val hashTime: String? = null,
    @SerializedName("settled_at") val settledAt: String? = null,
    @SerializedName("created_at") val createdAt: String
)
