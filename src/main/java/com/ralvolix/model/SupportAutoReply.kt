/*
 * One support auto-reply rule, with keyword list, reply text, status and sort order, mapped from
 * snake_case JSON keys.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class SupportAutoReply(
    val id: String,
    @SerializedName("support_id") val supportId: String = "",
    @SerializedName("support_name") val supportName: String = "",
    val keywords: List<String> = emptyList(),
    val reply: String,
    val status: String,
    @SerializedName("sort_order") val sortOrder: Int = 0
)
