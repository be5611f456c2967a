/*
 * Gathers the invite summary in one value: invite code, link and share text, stats, the user's own
 * multiplier, invited members and several ledger lists, keyed by snake_case JSON names.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Only code, URL, text and stats lack defaults; userType falls back to "normal" and
 * subordinate-point management to false when omitted from the constructor call.
 */
data class InviteOverview(
    @SerializedName("invite_code") val inviteCode: String,
    @SerializedName("invite_url") val inviteUrl: String,
    @SerializedName("invite_text") val inviteText: String,
    val stats: InviteStats,
    @SerializedName("self_multiplier") val selfMultiplier: UserMultiplier = UserMultiplier(),
    val members: List<InviteMember> = emptyList(),
    @SerializedName("user_type") val userType: String = "normal",
    @SerializedName("can_manage_subordinate_points") val canManageSubordinatePoints: Boolean = false,
    @SerializedName("commission_records") val commissionRecords: List<WalletLedger> = emptyList(),
    @SerializedName("agent_recharge_records") val agentRechargeRecords: List<WalletLedger> = emptyList(),
    @SerializedName("team_ledgers") val teamLedgers: List<WalletLedger> = emptyList(),
    @SerializedName("ledger_type_stats") val ledgerTypeStats: List<AgentLedgerTypeStat> = emptyList(),
)
