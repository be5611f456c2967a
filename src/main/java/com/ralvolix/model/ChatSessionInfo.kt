/*
 * Gson-mapped summary of one chat session between a user and support, with @SerializedName mapping
 * snake_case JSON keys onto these properties.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * id, userId, supportId and both names must be given; the avatar URLs, lastMessage and updatedAt
 * default to empty strings, and unreadCount defaults to zero.
 */
data class ChatSessionInfo(
    val id: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("support_id") val supportId: String,
    @SerializedName("user_name") val userName: String,
    @SerializedName("support_name") val supportName: String,
    @SerializedName("user_avatar_url") val userAvatarUrl: String = "",
    @SerializedName("support_avatar_url") val supportAvatarUrl: String = "",
    @SerializedName("last_message") val lastMessage: String = "",
    @SerializedName("unread_count") val unreadCount: Int = 0,
    @SerializedName("updated_at") val updatedAt: String = ""
)
