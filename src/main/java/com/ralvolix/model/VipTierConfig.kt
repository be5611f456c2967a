/*
 * Holds one VIP tier's deposit and bet thresholds, withdrawal limits, bonuses and per-category
 * rebates as read from JSON, with Gson annotations mapping its snake_case keys. Only level, name,
 * requiredDeposit, requiredBet, upgradeBonus and monthlyBonus lack defaults; each other field is
 * zero when built in Kotlin without it.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class VipTierConfig(
    val level: Int,
    val name: String,
    @SerializedName("required_deposit") val requiredDeposit: Double,
    @SerializedName("required_bet") val requiredBet: Double,
    @SerializedName("retain_bet") val retainBet: Double = 0.0,
    @SerializedName("daily_withdraw_limit") val dailyWithdrawLimit: Double = 0.0,
    @SerializedName("daily_withdraw_count") val dailyWithdrawCount: Int = 0,
    @SerializedName("upgrade_bonus") val upgradeBonus: Double,
    @SerializedName("monthly_bonus") val monthlyBonus: Double,
    @SerializedName("birthday_bonus") val birthdayBonus: Double = 0.0,
    @SerializedName("festival_bonus") val festivalBonus: Double = 0.0,
    @SerializedName("canada28_rebate") val canada28Rebate: Double = 0.0,
    @SerializedName("hash28_rebate") val hash28Rebate: Double = 0.0,
    @SerializedName("miaomiao28_rebate") val miaoMiao28Rebate: Double = 0.0,
    @SerializedName("pg_rebate") val pgRebate: Double = 0.0,
    @SerializedName("live_rebate") val liveRebate: Double = 0.0,
    @SerializedName("electronic_rebate") val electronicRebate: Double = 0.0,
    @SerializedName("fishing_rebate") val fishingRebate: Double = 0.0,
    @SerializedName("mini_rebate") val miniRebate: Double = 0.0
)
