/*
 * Holds the agent and team statistics that Gson reads from JSON: each property is bound to the
 * snake_case key named in its @SerializedName, so Kotlin names can change freely but the
 * annotation strings must match the payload. Head counts are Int and money amounts are Double,
 * grouped into all-time, month and today figures. The class has no logic of its own, so callers
 * read the values as delivered and any sums or differences between them are worked out elsewhere.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Eight parameters have no default (totalMembers, monthRegistered, monthActive, monthNewValid,
 * todayRegistered, totalRechargeAmount, totalWithdrawAmount, totalRebateAmount), so Kotlin
 * generates no no-arg constructor and Gson builds the object without calling any constructor. As a
 * result, the declared defaults apply only when the class is constructed in Kotlin code. A key
 * missing from the JSON leaves the field at the JVM zero (0 or 0.0), which happens to equal every
 * default here. A non-whole number such as 3.5 sent for an Int field makes Gson throw while
 * parsing.
 */
data class InviteStats(
    @SerializedName("agent_wallet_balance") val agentWalletBalance: Double = 0.0,
    @SerializedName("total_members") val totalMembers: Int,
    @SerializedName("month_first_deposit_members") val monthFirstDepositMembers: Int = 0,
    @SerializedName("direct_members") val directMembers: Int = 0,
    @SerializedName("indirect_members") val indirectMembers: Int = 0,
    @SerializedName("max_team_level") val maxTeamLevel: Int = 0,
    @SerializedName("month_registered") val monthRegistered: Int,
    @SerializedName("month_active") val monthActive: Int,
    @SerializedName("month_valid") val monthValid: Int = 0,
    @SerializedName("month_new_valid") val monthNewValid: Int,
    @SerializedName("today_registered") val todayRegistered: Int,
    @SerializedName("today_active") val todayActive: Int = 0,
    @SerializedName("total_recharge_amount") val totalRechargeAmount: Double,
    @SerializedName("total_withdraw_amount") val totalWithdrawAmount: Double,
    @SerializedName("total_rebate_amount") val totalRebateAmount: Double,
    @SerializedName("total_bonus_amount") val totalBonusAmount: Double = 0.0,
    @SerializedName("subordinate_net_win_amount") val subordinateNetWinAmount: Double = 0.0,
    @SerializedName("total_turnover_amount") val totalTurnoverAmount: Double = 0.0,
    // 普通会员邀请返佣
    @SerializedName("total_normal_invite_rebate") val totalNormalInviteRebate: Double = 0.0,
    @SerializedName("today_normal_invite_rebate") val todayNormalInviteRebate: Double = 0.0,
    @SerializedName("month_normal_invite_rebate") val monthNormalInviteRebate: Double = 0.0,
    // 代理佣金
    @SerializedName("total_agent_commission") val totalAgentCommission: Double = 0.0,
    @SerializedName("today_agent_commission") val todayAgentCommission: Double = 0.0,
    // 本月汇总
    @SerializedName("month_turnover_amount") val monthTurnoverAmount: Double = 0.0,
    @SerializedName("month_payout_amount") val monthPayoutAmount: Double = 0.0,
    @SerializedName("month_net_win") val monthNetWin: Double = 0.0,
    @SerializedName("month_gross_win_loss") val monthGrossWinLoss: Double = 0.0,
    @SerializedName("month_promotion_amount") val monthPromotionAmount: Double = 0.0,
    @SerializedName("month_bonus_amount") val monthBonusAmount: Double = 0.0,
    @SerializedName("month_rebate_amount") val monthRebateAmount: Double = 0.0,
    @SerializedName("month_platform_fee") val monthPlatformFee: Double = 0.0,
    @SerializedName("month_fund_fee") val monthFundFee: Double = 0.0,
    @SerializedName("month_support_bonus") val monthSupportBonus: Double = 0.0,
    @SerializedName("month_commission_amount") val monthCommissionAmount: Double = 0.0,
    @SerializedName("month_referral_fee") val monthReferralFee: Double = 0.0,
    @SerializedName("month_extra_support_bonus") val monthExtraSupportBonus: Double = 0.0,
    @SerializedName("month_daily_commission") val monthDailyCommission: Double = 0.0,
    @SerializedName("month_total_net_win") val monthTotalNetWin: Double = 0.0,
    @SerializedName("month_estimated_commission") val monthEstimatedCommission: Double = 0.0,
    @SerializedName("month_agent_commission") val monthAgentCommission: Double = 0.0,
    // 本月/今日充值提现
    @SerializedName("month_recharge_amount") val monthRechargeAmount: Double = 0.0,
    @SerializedName("month_withdraw_amount") val monthWithdrawAmount: Double = 0.0,
    @SerializedName("today_recharge_amount") val todayRechargeAmount: Double = 0.0,
    @SerializedName("today_withdraw_amount") val todayWithdrawAmount: Double = 0.0,
    // 代理充值明细
    @SerializedName("today_agent_recharge_amount") val todayAgentRechargeAmount: Double = 0.0,
    @SerializedName("month_agent_recharge_amount") val monthAgentRechargeAmount: Double = 0.0,
    @SerializedName("today_agent_recharge_count") val todayAgentRechargeCount: Int = 0,
    @SerializedName("month_agent_recharge_count") val monthAgentRechargeCount: Int = 0,
    @SerializedName("today_turnover_amount") val todayTurnoverAmount: Double = 0.0,
    @SerializedName("today_payout_amount") val todayPayoutAmount: Double = 0.0,
    @SerializedName("today_net_win") val todayNetWin: Double = 0.0,
    @SerializedName("direct_turnover_amount") val directTurnoverAmount: Double = 0.0,
    @SerializedName("indirect_turnover_amount") val indirectTurnoverAmount: Double = 0.0
)
