/*
 * One message within a support session; every field has no default, and snake_case JSON keys map
 * via SerializedName.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class SupportMessage(
    val id: String,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("sender_id") val senderId: String,
    @SerializedName("sender_name") val senderName: String,
    @SerializedName("sender_role") val senderRole: String,
    @SerializedName("content_type") val contentType: String,
    val content: String,
    @SerializedName("created_at") val createdAt: String
)
