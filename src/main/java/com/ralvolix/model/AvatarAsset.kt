/*
 * Gson model of one avatar image choice, mapping snake_case JSON keys to camelCase properties.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class AvatarAsset(
    val id: String,
    val name: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("source_type") val sourceType: String,
    val status: String,
    @SerializedName("sort_order") val sortOrder: Int
)
