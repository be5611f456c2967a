package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/** 额度划转结果 */
data class PGTransferResult(
    val direction: String,
    @SerializedName("transferred_amount") val transferredAmount: Double,
    @SerializedName("main_balance") val mainBalance: Double,
    @SerializedName("game_balance") val gameBalance: Double,
    @SerializedName("active_session_id") val activeSessionId: String = "",
    val platform: String = "pg",
    @SerializedName("vendor_code") val vendorCode: String? = null,
)
