/*
 * Names one game by its platform, vendor code and game id, read through Gson.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class HiddenCatalogGame(
    val platform: String,
    @SerializedName("vendor_code") val vendorCode: String,
    @SerializedName("game_id") val gameId: String
)
