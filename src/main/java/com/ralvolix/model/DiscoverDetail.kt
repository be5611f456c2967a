/*
 * Discover entry carrying body content; badge and previewUrl are optional and default to null.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class DiscoverDetail(
    val id: Int,
    val title: String,
    @SerializedName("icon_key") val iconKey: String,
    val content: String,
    val badge: String? = null,
    @SerializedName("preview_url") val previewUrl: String? = null
)
