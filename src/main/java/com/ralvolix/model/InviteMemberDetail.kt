/*
 * Bundles one invited member with wallet, recharge, bet and win/loss totals plus their game ledger
 * entries, mapping the JSON's snake_case keys onto these camelCase properties via Gson.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class InviteMemberDetail(
    val member: InviteMember,
    @SerializedName("wallet_balance") val walletBalance: Double = 0.0,
    @SerializedName("agent_recharge_amount") val agentRechargeAmount: Double = 0.0,
    @SerializedName("total_bet_amount") val totalBetAmount: Double = 0.0,
    @SerializedName("today_win_loss") val todayWinLoss: Double = 0.0,
    @SerializedName("total_win_loss") val totalWinLoss: Double = 0.0,
    @SerializedName("game_records") val gameRecords: List<WalletLedger> = emptyList(),
)
