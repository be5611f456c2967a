package com.ralvolix.ui.game

internal class BetFragmentOmissionLiangmian2 : (Int) -> Boolean {
    /**
     * True for 13 and below, the complement of Liangmian1.
     */
    override fun invoke(value: Int): Boolean {
        return value <= 13
    }
}
