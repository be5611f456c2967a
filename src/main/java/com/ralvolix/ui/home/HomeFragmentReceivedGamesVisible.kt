/*
 * Predicate that keeps only game entries whose visible flag is true.
 */
package com.ralvolix.ui.home

import com.ralvolix.model.PGGameInfo

object HomeFragmentReceivedGamesVisible : (PGGameInfo) -> Boolean {
    override fun invoke(it: PGGameInfo): Boolean = it.visible
}
