/*
 * Orders chat messages by timestamp, oldest first, and equal timestamps compare as equal.
 */
package com.ralvolix.ui.game

import java.util.Comparator

class BetFragmentLoadOlderCompareBy<T> : Comparator<RoomChatStore.ChatMessage> {
    override fun compare(a: RoomChatStore.ChatMessage, b: RoomChatStore.ChatMessage): Int {
        return compareValues(a.timestampMillis, b.timestampMillis)
    }
}
