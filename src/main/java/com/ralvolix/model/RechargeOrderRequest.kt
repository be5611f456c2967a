package com.ralvolix.model

/**
 * Recharge request body; carries only the requested amount, nothing else.
 */
data class RechargeOrderRequest(
    val amount: Double
)
