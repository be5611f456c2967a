package com.ralvolix.ui.game

internal class BetFragmentOmissionBig : (Int) -> Boolean {
    /**
     * True from 14 up; 13 and below goes to BetFragmentOmissionSmall.
     */
    override fun invoke(value: Int): Boolean {
        return value >= 14
    }
}
