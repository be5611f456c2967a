/*
 * Tells DiffUtil how old and new room-chat lists relate. Timestamp rows match on their time.
 * Message rows match on id, or on their fields when either id is blank. Once two rows count as the
 * same item, full equality decides whether the row is redrawn.
 */
package com.ralvolix.ui.game

import androidx.recyclerview.widget.DiffUtil

class RoomChatDiffCallback(
    private val oldItems: List<BetFragment.RoomChatListItem>,
    private val newItems: List<BetFragment.RoomChatListItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // Mixed kinds fall to the else branch and never match, so a row that changes between
        // Timestamp and Message is treated as a removal plus an insertion.
        return when {
            oldItem is BetFragment.RoomChatListItem.Timestamp && newItem is BetFragment.RoomChatListItem.Timestamp ->
                oldItem.timestampMillis == newItem.timestampMillis
            oldItem is BetFragment.RoomChatListItem.Message && newItem is BetFragment.RoomChatListItem.Message -> {
                // Ids are used only when both are non-blank; if either is blank, identity falls
                // back to time, sender, type and content, so editing the content of such a message
                // is seen as a new item.
                if (oldItem.value.id.isNotBlank() && newItem.value.id.isNotBlank()) {
                    oldItem.value.id == newItem.value.id
                } else {
                    oldItem.value.timestampMillis == newItem.value.timestampMillis &&
                        oldItem.value.sender == newItem.value.sender &&
                        oldItem.value.type == newItem.value.type &&
                        oldItem.value.content == newItem.value.content
                }
            }
            else -> false
        }
    }

    /**
     * Relies on the items' equals, so for data classes any changed property redraws the row while
     * it keeps its place.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
