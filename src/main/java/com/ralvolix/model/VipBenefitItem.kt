/*
 * One period of a VIP benefit, with its amount, status, turnover requirement, and release and
 * expiry times kept as unparsed strings.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * claimedAt may be null, and eligible and both turnover values fall back to false or zero when
 * built in Kotlin.
 */
data class VipBenefitItem(
    @SerializedName("period_key") val periodKey: String,
    val title: String,
    val amount: Double,
    val status: String,
    val eligible: Boolean = false,
    @SerializedName("qualified_turnover") val qualifiedTurnover: Double = 0.0,
    @SerializedName("required_turnover") val requiredTurnover: Double = 0.0,
    @SerializedName("release_at") val releaseAt: String,
    @SerializedName("expires_at") val expiresAt: String,
    @SerializedName("claimed_at") val claimedAt: String? = null
)
