/*
 * Gson-mapped cancellation result: per-item entries plus one overall refund amount.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class CancelBetResult(
    val items: List<CancelBetResultItem>,
    @SerializedName("total_refund")
    val totalRefund: Double
)
