package com.ralvolix.ui.game

internal class BetFragmentOmissionLiangmian1 : (Int) -> Boolean {
    /**
     * True from 14 up; 13 and below goes to Liangmian2.
     */
    override fun invoke(value: Int): Boolean {
        return value >= 14
    }
}
