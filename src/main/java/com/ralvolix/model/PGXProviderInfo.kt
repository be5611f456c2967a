package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/** PGX 供应商信息 */
data class PGXProviderInfo(
    @SerializedName("vendor_code") val vendorCode: String,
    val provider: String,
    @SerializedName("provider_type") val providerType: String = "",
    @SerializedName("lobby_category") val lobbyCategory: String = "其他",
    @SerializedName("logo_text") val logoText: String = "",
    @SerializedName("logo_url") val logoUrl: String = "",
    val platform: String = "pgx"
)
