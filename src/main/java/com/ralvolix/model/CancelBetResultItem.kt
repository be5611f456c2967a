package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * One cancelled bet of a cancel request, with the stake refunded for it.
 */
data class CancelBetResultItem(
    val id: String,
    @SerializedName("issue_id") val issueId: String,
    val type: String,
    val value: String,
    val stake: Double,
    val refund: Double
)
