/*
 * Wraps a chat-message comparator and falls back to the message id only when the wrapped
 * comparator reports a tie.
 */
package com.ralvolix.ui.game

import java.util.Comparator

class BetFragmentLoadOlderThenBy<T>(private val comparator: Comparator<RoomChatStore.ChatMessage>) : Comparator<RoomChatStore.ChatMessage> {
    override fun compare(a: RoomChatStore.ChatMessage, b: RoomChatStore.ChatMessage): Int {
        val previousCompare = comparator.compare(a, b)
        // Only a zero result defers to the id, so any non-zero timestamp order always wins.
        if (previousCompare != 0)
            return previousCompare
        // Ids compare as strings, so "10" sorts before "9".
        return compareValues(a.id, b.id)
    }

}
