/*
 * Holds one group of odds settings read from JSON, where SerializedName maps the snake_case keys
 * onto camelCase properties. Each map is keyed by string, and the boolean flags and the extra odds
 * value default to false and 0.0.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so readers must handle an absent map or flag as null.
 */
data class OddsGroup(
    val label: String? = null,
    val categories: Map<String, Double>? = null,
    val items: Map<String, Double>? = null,
    @SerializedName("min_bets") val minBets: Map<String, Double>? = null,
    @SerializedName("max_bets") val maxBets: Map<String, Double>? = null,
    @SerializedName("total_max_bets") val totalMaxBets: Map<String, Double>? = null,
    @SerializedName("rule_special_1314") val ruleSpecial1314: Boolean? = false,
    @SerializedName("rule_straight_890") val ruleStraight890: Boolean? = false,
    @SerializedName("rule_return_psb") val ruleReturnPSB: Boolean? = false,
    @SerializedName("rule_return_09") val ruleReturn09: Boolean? = false,
    @SerializedName("rule_no_turnover") val ruleNoTurnover: Boolean? = false,
    @SerializedName("odds_bsoe_1314") val oddsBSOE1314: Double? = 0.0
)
