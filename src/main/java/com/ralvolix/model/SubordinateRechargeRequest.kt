/*
 * Request body carrying only the amount for a subordinate recharge.
 */
package com.ralvolix.model

data class SubordinateRechargeRequest(
    val amount: Double
)
