/*
 * Predicate that keeps only games whose visible flag is true.
 */
package com.ralvolix.ui.game

import com.ralvolix.model.PGGameInfo

internal object VisibleGameFilter : (PGGameInfo) -> Boolean {
    override fun invoke(game: PGGameInfo): Boolean = game.visible
}
