/*
 * Predicate that delegates to the fragment's hidden-game check, usable as a filter over game
 * entries.
 */
package com.ralvolix.ui.home

import com.ralvolix.model.PGGameInfo

class HomeFragmentReceivedGamesHidden(
    private val fragment: HomeFragment
) : (PGGameInfo) -> Boolean {
    override fun invoke(it: PGGameInfo): Boolean = fragment.isHiddenGameEntry(it)
}
