/*
 * Holds one wallet snapshot read from JSON through Gson: main and game balances, the active
 * session, the platform and vendor, and whether a legacy wallet still exists.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Gson binds the snake_case keys to these camelCase properties, while platform has no annotation
 * and so is read from a key named "platform".
 */
data class PGWalletSummary(
    @SerializedName("main_balance")
    val mainBalance: Double,
    @SerializedName("game_balance")
    val gameBalance: Double,
    @SerializedName("active_session_id")
    val activeSessionId: String = "",
    val platform: String = "pg",
    @SerializedName("vendor_code")
    val vendorCode: String? = null,
    @SerializedName("shared_wallet")
    val sharedWallet: Boolean = false,
    @SerializedName("legacy_wallet_exists")
    val legacyWalletExists: Boolean = false,
    @SerializedName("legacy_game_balance")
    val legacyGameBalance: Double? = null
)
