package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/** PGX 场馆钱包 */
data class PGXVenueWallet(
    @SerializedName("vendor_code") val vendorCode: String,
    val provider: String,
    @SerializedName("provider_type") val providerType: String = "",
    @SerializedName("lobby_category") val lobbyCategory: String = "其他",
    @SerializedName("game_balance") val gameBalance: Double = 0.0,
    val available: Boolean = false
)
