/*
 * Orders chat messages oldest first by timestampMillis; messages with the same timestamp compare
 * as equal.
 */
package com.ralvolix.ui.game

class ChatMessageTimestampOrder : Comparator<RoomChatStore.ChatMessage> {
    override fun compare(o1: RoomChatStore.ChatMessage, o2: RoomChatStore.ChatMessage): Int {
        return compareValues<Long>(o1.timestampMillis, o2.timestampMillis)
    }
}
