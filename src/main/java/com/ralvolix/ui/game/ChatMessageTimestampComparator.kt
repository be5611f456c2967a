/*
 * Orders chat messages by timestampMillis, oldest first; equal timestamps compare as 0, which a
 * tie-breaker can then settle.
 */
package com.ralvolix.ui.game

class ChatMessageTimestampComparator : Comparator<RoomChatStore.ChatMessage> {
    override fun compare(o1: RoomChatStore.ChatMessage, o2: RoomChatStore.ChatMessage): Int {
        return compareValues(o1.timestampMillis, o2.timestampMillis)
    }
}
