/*
 * Bundles an Issue with its bets, stats, odds group name and any settlement notices.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class IssueDetail(
    val issue: Issue,
    @SerializedName("odds_group")
    val oddsGroup: String = "",
    val bets: List<Bet>?,
    val stats: IssueStats?,
    @SerializedName("settlement_notices")
    val settlementNotices: List<SettlementNotice>? = null
)
