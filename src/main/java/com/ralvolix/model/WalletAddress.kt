/*
 * Holds one saved wallet address; Gson maps the JSON key is_default to isDefault.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class WalletAddress(
    val id: String,
    val label: String,
    val network: String,
    val address: String,
    @SerializedName("is_default")
    val isDefault: Boolean
)
