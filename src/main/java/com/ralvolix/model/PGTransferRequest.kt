package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/** 额度划转请求 */
data class PGTransferRequest(
    val direction: String,
    @SerializedName("vendor_code") val vendorCode: String = "",
    val amount: Double,
    val platform: String = "pg",
    @SerializedName("wallet_scope") val walletScope: String = "",
)
