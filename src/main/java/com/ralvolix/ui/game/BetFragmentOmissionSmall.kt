package com.ralvolix.ui.game

internal class BetFragmentOmissionSmall : (Int) -> Boolean {
    /**
     * True for 13 and below, the complement of BetFragmentOmissionBig.
     */
    override fun invoke(value: Int): Boolean {
        return value <= 13
    }
}
