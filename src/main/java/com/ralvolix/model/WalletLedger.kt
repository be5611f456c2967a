package com.ralvolix.model

import com.google.gson.annotations.SerializedName

// 钱包流水
data class WalletLedger(
    val id: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("admin_id") val adminId: String?,
    val direction: String,
    val amount: Double,
    @SerializedName("balance_before") val balanceBefore: Double,
    @SerializedName("balance_after") val balanceAfter: Double,
    val reason: String,
    val type: String = "其他",
    @SerializedName("wallet_type") val walletType: String = "main",
    @SerializedName("game_category") val gameCategory: String = "",
    val status: String = "success",
    @SerializedName("order_no") val orderNo: String = "",
    @SerializedName("created_at") val createdAt: String
)
