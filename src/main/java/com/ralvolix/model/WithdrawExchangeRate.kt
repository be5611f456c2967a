/*
 * Holds a withdrawal rate in CNY per USDT, with its source and update time, read from snake_case
 * JSON keys.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class WithdrawExchangeRate(
    @SerializedName("currency_pair")
    val currencyPair: String,
    @SerializedName("cny_per_usdt")
    val cnyPerUsdt: Double,
    val source: String,
    @SerializedName("updated_at")
    val updatedAt: String,
)
