/*
 * Transfer outcome mapped by Gson from snake_case keys such as balance_after and ledger_id;
 * recipientNickname defaults to an empty string.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class InternalTransferResult(
    @SerializedName("recipient_username") val recipientUsername: String,
    @SerializedName("recipient_nickname") val recipientNickname: String = "",
    val amount: Double,
    @SerializedName("balance_after") val balanceAfter: Double,
    @SerializedName("ledger_id") val ledgerId: String
)
