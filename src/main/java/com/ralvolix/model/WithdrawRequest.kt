/*
 * Withdrawal request body: an amount plus a wallet address id, serialized as address_id.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class WithdrawRequest(
    val amount: Double,
    @SerializedName("address_id") val addressId: String
)
