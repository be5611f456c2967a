/*
 * True for values of 14 or more that are even, so 14 and 20 pass while 15 and 12 fail.
 */
package com.ralvolix.ui.game

internal class BetFragmentOmissionBigEven : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean {
        return value >= 14 && value % 2 == 0
    }
}
