/*
 * Promotion detail with body content; unlike Promotion, id is an Int and category is the section
 * name as plain text.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class PromotionDetail(
    val id: Int,
    val title: String,
    val time: String,
    val category: String,      // 分区名（文本）
    val content: String,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("is_limited")
    val isLimited: Boolean = false
)
