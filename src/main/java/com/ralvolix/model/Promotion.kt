/*
 * Promotion list entry read by Gson; id and timestamps stay strings, and only title, image links
 * and category may be null.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class Promotion(
    val id: String,
    val title: String?,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?,
    @SerializedName("detail_image_url")
    val detailImageUrl: String?,
    val category: String?,
    val status: String,
    @SerializedName("sort_order")
    val sortOrder: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String
)
