/*
 * Describes one game entry: gameId, name and provider have no defaults and must be supplied, while
 * the rest fall back to empty strings, "pg", true or a null thumbnail URL.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class PGGameInfo(
    @SerializedName("game_id") val gameId: String,
    val name: String,
    @SerializedName("english_name") val englishName: String = "",
    val provider: String,
    @SerializedName("provider_type") val providerType: String = "",
    @SerializedName("lobby_category") val lobbyCategory: String = "",
    @SerializedName("vendor_code") val vendorCode: String = "",
    val platform: String = "pg",
    @SerializedName("launch_enabled") val launchEnabled: Boolean = true,
    val visible: Boolean = true,
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null
)
