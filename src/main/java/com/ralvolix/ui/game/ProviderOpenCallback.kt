/*
 * Turns a chosen provider into a call to the lobby fragment's openProviderGames, for use wherever
 * a provider callback is expected.
 */
package com.ralvolix.ui.game

import com.ralvolix.model.PGXProviderInfo

internal class ProviderOpenCallback(
    private val lobby: PGLobbyFragment
) : (PGXProviderInfo) -> Unit {
    override fun invoke(provider: PGXProviderInfo) {
        lobby.openProviderGames(provider)
    }
}
