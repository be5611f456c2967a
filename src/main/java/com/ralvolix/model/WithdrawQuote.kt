/*
 * Gson-mapped quote that converts a CNY input amount into USDT at the given rate, alongside a
 * minimum CNY amount.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class WithdrawQuote(
    val rate: WithdrawExchangeRate,
    @SerializedName("input_amount_cny") val inputAmountCny: Double,
    @SerializedName("output_amount_usdt") val outputAmountUsdt: Double,
    @SerializedName("minimum_amount_cny") val minimumAmountCny: Double
)
