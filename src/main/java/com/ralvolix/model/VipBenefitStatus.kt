/*
 * Groups a benefit type's period items with the user's current VIP level and name.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class VipBenefitStatus(
    @SerializedName("benefit_type") val benefitType: String,
    @SerializedName("current_level") val currentLevel: Int,
    @SerializedName("current_name") val currentName: String,
    val items: List<VipBenefitItem> = emptyList()
)
