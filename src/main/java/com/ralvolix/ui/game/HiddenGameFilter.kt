/*
 * Adapts the lobby fragment's isHiddenGameEntry check into a predicate for filtering game lists.
 */
package com.ralvolix.ui.game

import com.ralvolix.model.PGGameInfo

internal class HiddenGameFilter(
    private val lobby: PGLobbyFragment
) : (PGGameInfo) -> Boolean {
    override fun invoke(game: PGGameInfo): Boolean = lobby.isHiddenGameEntry(game)
}
