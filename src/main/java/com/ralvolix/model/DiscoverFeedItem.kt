/*
 * Discover entry with the same fields as DiscoverDetail except content; badge and previewUrl
 * default to null.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class DiscoverFeedItem(
    val id: Int,
    val title: String,
    @SerializedName("icon_key") val iconKey: String,
    val badge: String? = null,
    @SerializedName("preview_url") val previewUrl: String? = null
)
