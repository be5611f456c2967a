package com.ralvolix.model

/**
 * Recharge request body: the requested amount and the chain it is paid on (e.g. "usdt_trc20").
 */
data class RechargeOrderRequest(
    val amount: Double,
    val network: String
)
