/*
 * Filters games: with liveCategory false every game passes; with it true, only games whose id
 * contains "lobby" in any case pass, e.g. "LiveLobby01".
 */
package com.ralvolix.ui.game

import com.ralvolix.model.PGGameInfo

internal class CategoryGameFilter(
    private val liveCategory: Boolean
) : (PGGameInfo) -> Boolean {
    override fun invoke(game: PGGameInfo): Boolean =
        !liveCategory || game.gameId.contains("lobby", ignoreCase = true)
}
