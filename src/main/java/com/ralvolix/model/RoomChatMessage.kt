/*
 * Holds one chat entry of a numbered room. @SerializedName maps the snake_case JSON keys to these
 * fields, and only id, game, roomNo, sender, type and createdAt have no default.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Nothing here ties type to which optional fields are filled. createdAt stays an unparsed String.
 */
data class RoomChatMessage(
    val id: String,
    val game: String,
    @SerializedName("room_no")
    val roomNo: Int,
    @SerializedName("odds_group")
    val oddsGroup: String? = null,
    @SerializedName("issue_id")
    val issueId: String? = null,
    val sender: String,
    @SerializedName("sender_id")
    val senderId: String? = null,
    val content: String? = null,
    val type: String,
    val title: String? = null,
    @SerializedName("draw_numbers")
    val drawNumbers: List<Int>? = null,
    @SerializedName("draw_sum")
    val drawSum: Int? = null,
    @SerializedName("follow_entries")
    val followEntries: List<RoomChatBetEntry>? = null,
    @SerializedName("created_at")
    val createdAt: String
)
