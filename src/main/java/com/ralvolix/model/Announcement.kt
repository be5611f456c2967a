/*
 * Gson model of an announcement, with snake_case JSON keys mapped by SerializedName. The category
 * defaults to "system" but may be null.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class Announcement(
    val id: String,
    val title: String,
    val content: String,
    val category: String? = "system",
    val status: String,
    @SerializedName("sort_order")
    val sortOrder: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String
)
