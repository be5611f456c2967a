/*
 * Turns a chat message into one string in which every listed field has a place, so a change to any
 * of these fields changes the result. Fields keep a fixed order and are separated by pipes, and
 * list fields are flattened with their own separators.
 */
package com.ralvolix.ui.game

// Pipe-joined fields of a chat message, used as its render signature.
internal object ChatMessageSignature : (RoomChatStore.ChatMessage) -> CharSequence {
    override fun invoke(message: RoomChatStore.ChatMessage): CharSequence = buildString {
            append(message.id)
            append("|")
            append(message.sender)
            append("|")
            append(message.senderId)
            append("|")
            append(message.content)
            append("|")
            append(message.isSelf)
            append("|")
            append(message.type.name)
            append("|")
            append(message.issueId)
            append("|")
            append(message.title)
            append("|")
            // Draw numbers are joined with commas, e.g. [3, 5, 8] becomes 3,5,8.
            append(message.drawNumbers.joinToString(","))
            append("|")
            // A null drawSum adds an empty segment, so the number of pipe-separated fields stays
            // the same.
            append(message.drawSum?.toString().orEmpty())
            append("|")
            // Follow entries become label:amount pairs joined by semicolons, e.g. A:10;B:5.
            append(message.followEntries.joinToString(";", transform = FollowEntryLabel))
            append("|")
            append(message.timestampMillis)
        }
}
