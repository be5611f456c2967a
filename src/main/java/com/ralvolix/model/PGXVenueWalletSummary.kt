package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/** PGX 场馆钱包汇总 */
data class PGXVenueWalletSummary(
    @SerializedName("main_balance") val mainBalance: Double = 0.0,
    @SerializedName("total_game_balance") val totalGameBalance: Double = 0.0,
    @SerializedName("total_assets") val totalAssets: Double = 0.0,
    val items: List<PGXVenueWallet> = emptyList()
)
