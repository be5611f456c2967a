/*
 * Request body carrying the period key of the VIP benefit to claim.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class VipBenefitClaimRequest(
    @SerializedName("period_key") val periodKey: String
)
