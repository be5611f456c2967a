/*
 * Declares the chat message model: a message kind, follow-bet entries of label and amount, and a
 * message record whose optional fields default to empty values.
 */
package com.ralvolix.ui.game

object RoomChatStore {
    enum class MessageType {
        NORMAL,
        BET_ORDER,
        BILL_TITLE,
        BILL_SUMMARY,
        SUMMARY_CARD,
        NOTICE,
        DRAW_RESULT,
    }

    data class FollowBetEntry(
        val label: String,
        val amount: Double,
    )

    data class ChatMessage(
        val id: String = "",
        val sender: String,
        val senderId: String = "",
        val content: String,
        val isSelf: Boolean = false,
        val type: MessageType = MessageType.NORMAL,
        val issueId: String = "",
        val title: String = "",
        val drawNumbers: List<Int> = emptyList(),
        val drawSum: Int? = null,
        val followEntries: List<FollowBetEntry> = emptyList(),
        val timestampMillis: Long = System.currentTimeMillis(),
    )

}
