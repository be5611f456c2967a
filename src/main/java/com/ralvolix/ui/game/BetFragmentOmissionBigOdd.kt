/*
 * True for values of 14 or more that are odd, so 15 passes while 14 and 13 fail.
 */
package com.ralvolix.ui.game

internal class BetFragmentOmissionBigOdd : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean {
        return value >= 14 && value % 2 == 1
    }
}
