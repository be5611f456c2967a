/*
 * Outcome of a VIP benefit claim decoded from JSON: period, amount, balance, ledger entry id, and
 * claim time as a raw string.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class VipBenefitClaimResult(
    @SerializedName("benefit_type") val benefitType: String,
    @SerializedName("period_key") val periodKey: String,
    val title: String,
    val amount: Double,
    val balance: Double,
    @SerializedName("ledger_id") val ledgerId: String,
    @SerializedName("claimed_at") val claimedAt: String
)
