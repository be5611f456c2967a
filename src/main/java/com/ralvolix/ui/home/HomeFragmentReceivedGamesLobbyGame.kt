/*
 * Maps each game info to a lobby game through the fragment. Every result is tagged with the
 * category of the captured page.
 */
package com.ralvolix.ui.home

import com.ralvolix.model.PGGameInfo
import com.ralvolix.model.PGGamePage
import com.ralvolix.ui.game.PGLobbyGame

class HomeFragmentReceivedGamesLobbyGame(
    private val fragment: HomeFragment,
    private val it: PGGamePage
) : (PGGameInfo) -> PGLobbyGame {
    override fun invoke(gameInfo: PGGameInfo): PGLobbyGame = fragment.toHomeLobbyGame(gameInfo, it.category)
}
