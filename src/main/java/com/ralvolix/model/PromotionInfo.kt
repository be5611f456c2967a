/*
 * Same fields as PromotionDetail except content, giving a lighter summary with optional image and
 * limited flag.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class PromotionInfo(
    val id: Int,
    val title: String,
    val time: String,
    val category: String,      // 分区名（文本）
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("is_limited")
    val isLimited: Boolean = false
)
