package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * A user together with VIP upgrade progress, recent wallet ledgers and wallet addresses.
 */
data class UserDetail(
    val user: User,
    @SerializedName("vip_progress") val vipProgress: UserVipProgress,
    @SerializedName("recent_ledgers") val recentLedgers: List<WalletLedger> = emptyList(),
    @SerializedName("wallet_addresses") val walletAddresses: List<WalletAddress> = emptyList(),
)
