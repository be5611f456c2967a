/*
 * Predicate that keeps every game outside live categories; inside them, it keeps only game ids
 * containing "lobby" in any case.
 */
package com.ralvolix.ui.home

import com.ralvolix.model.PGGameInfo

class HomeFragmentReceivedGamesLobby(
    private val isLiveCategory: Boolean
) : (PGGameInfo) -> Boolean {
    override fun invoke(info: PGGameInfo): Boolean = !isLiveCategory ||
            info.gameId.contains("lobby", ignoreCase = true)
}
