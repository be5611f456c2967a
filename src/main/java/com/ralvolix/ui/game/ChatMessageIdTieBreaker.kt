/*
 * Wraps another chat-message comparator and breaks its ties by ascending id, so messages the base
 * order finds equal still get a fixed order.
 */
package com.ralvolix.ui.game

class ChatMessageIdTieBreaker(
    private val base: Comparator<RoomChatStore.ChatMessage>,
) : Comparator<RoomChatStore.ChatMessage> {
    override fun compare(o1: RoomChatStore.ChatMessage, o2: RoomChatStore.ChatMessage): Int {
        val primary = base.compare(o1, o2)
        return if (primary != 0) primary else compareValues(o1.id, o2.id)
    }
}
