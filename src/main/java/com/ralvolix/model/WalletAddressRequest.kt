package com.ralvolix.model

import com.google.gson.annotations.SerializedName

// 钱包地址请求
data class WalletAddressRequest(
    val label: String,
    val network: String,
    val address: String,
    @SerializedName("private_key")
    val privateKey: String
)
