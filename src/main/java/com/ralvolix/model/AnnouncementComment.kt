/*
 * Gson model of one announcement comment, bundling the author's id, names and avatar with the
 * text; createdAt stays an unparsed string.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class AnnouncementComment(
    val id: String,
    @SerializedName("announcement_id") val announcementId: String,
    @SerializedName("user_id") val userId: String,
    val username: String,
    val nickname: String,
    @SerializedName("avatar_url") val avatarUrl: String,
    val content: String,
    @SerializedName("created_at") val createdAt: String
)
