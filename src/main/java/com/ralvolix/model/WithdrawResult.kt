/*
 * Gson-mapped withdrawal response with the user, the CNY and USDT amounts, the rate used and an
 * address summary.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * order and ledger default to null, so a response may leave out either one.
 */
data class WithdrawResult(
    val user: User,
    val order: WithdrawOrder? = null,
    val ledger: WalletLedger? = null,
    @SerializedName("withdraw_amount_cny") val withdrawAmountCny: Double,
    @SerializedName("withdraw_amount_usdt") val withdrawAmountUsdt: Double,
    @SerializedName("exchange_rate") val exchangeRate: WithdrawExchangeRate,
    @SerializedName("wallet_address") val walletAddress: WithdrawAddressSummary
)
