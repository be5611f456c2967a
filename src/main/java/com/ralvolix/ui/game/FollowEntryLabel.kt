/*
 * Formats a follow-bet entry as label:amount, e.g. A:10, for joining into chat signatures.
 */
package com.ralvolix.ui.game

internal object FollowEntryLabel : (RoomChatStore.FollowBetEntry) -> CharSequence {
    override fun invoke(entry: RoomChatStore.FollowBetEntry): CharSequence = "${entry.label}:${entry.amount}"
}
