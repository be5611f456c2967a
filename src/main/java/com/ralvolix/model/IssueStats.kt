/*
 * Gson model of betting totals for one issue, with per-bet breakdowns in an optional list.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class IssueStats(
    @SerializedName("issue_id")
    val issueId: String,
    @SerializedName("total_bets")
    val totalBets: Int,
    @SerializedName("total_stake")
    val totalStake: Double,
    @SerializedName("bet_stats")
    val betStats: List<BetStats>?
)
