/*
 * Gson model of one banner entry, with its ordering, status and timestamps kept as raw strings.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Only title, imageUrl and linkUrl are nullable, so a banner may lack text, an image or a link.
 */
data class Banner(
    val id: String,
    val title: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("link_url") val linkUrl: String?,
    @SerializedName("sort_order") val sortOrder: Int,
    val status: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
)
