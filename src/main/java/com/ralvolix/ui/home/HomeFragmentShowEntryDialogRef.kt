/*
 * Wraps the fragment's entry-dialog method as a function value and forwards each lobby game it
 * receives.
 */
package com.ralvolix.ui.home

import com.ralvolix.ui.game.PGLobbyGame

class HomeFragmentShowEntryDialogRef(
    private val fragment: HomeFragment
) : Function1<PGLobbyGame, Unit> {
    override fun invoke(game: PGLobbyGame) {
        fragment.showHomePGXEntryDialog(game)
    }
}
