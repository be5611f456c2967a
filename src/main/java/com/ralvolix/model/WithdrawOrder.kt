/*
 * Gson-mapped record of one withdrawal order: amount, target wallet address, exchange rate and its
 * source, receive amount, status and timestamps.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class WithdrawOrder(
    val id: String,
    @SerializedName("user_id") val userId: String,
    val username: String,
    val amount: Double,
    val network: String,
    @SerializedName("wallet_address_id") val walletAddressId: String,
    @SerializedName("wallet_address_label") val walletAddressLabel: String,
    @SerializedName("wallet_address") val walletAddress: String,
    @SerializedName("exchange_rate") val exchangeRate: Double,
    @SerializedName("exchange_source") val exchangeSource: String,
    @SerializedName("receive_amount") val receiveAmount: Double,
    val status: String,
    @SerializedName("review_note") val reviewNote: String? = null,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
)
