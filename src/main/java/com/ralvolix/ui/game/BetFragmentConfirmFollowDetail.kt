/*
 * Formats a follow-bet entry as label, colon and amount rounded to no decimals, so 12.6 shows as
 * 13.
 */
package com.ralvolix.ui.game

internal class BetFragmentConfirmFollowDetail : (RoomChatStore.FollowBetEntry) -> CharSequence {
    override fun invoke(entry: RoomChatStore.FollowBetEntry): CharSequence {
        return "${(entry.label)}:${String.format("%.0f", entry.amount)}"
    }
}
