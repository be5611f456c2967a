/*
 * Immutable value with a game platform's name, balance and vendor details, plus legacy-balance and
 * availability flags.
 */
package com.ralvolix.ui.wallet

data class GameTransferItem(
    val name: String,
    val balance: Double,
    val platform: String,
    val vendorCode: String = "",
    val balanceAvailable: Boolean = true,
    val walletScope: String = "",
    val legacyWalletExists: Boolean = false,
    val legacyBalance: Double? = null
)
