/*
 * Converts game info into lobby entries through the lobby fragment's toLobbyGame; legacy pages
 * pass one fixed category string instead of the page's own category.
 */
package com.ralvolix.ui.game

import com.ralvolix.model.PGGameInfo
import com.ralvolix.model.PGGamePage

internal class LobbyGameMapper(
    private val lobby: PGLobbyFragment,
    private val legacyPGPage: Boolean,
    private val page: PGGamePage
) : (PGGameInfo) -> PGLobbyGame {
    override fun invoke(game: PGGameInfo): PGLobbyGame =
        lobby.toLobbyGame(game, if (legacyPGPage) "电子" else page.category)
}
