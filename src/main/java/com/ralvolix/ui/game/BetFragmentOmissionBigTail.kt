/*
 * True when the last digit is 5 to 9, so 17 passes; negatives fail, since -7 % 10 is -7.
 */
package com.ralvolix.ui.game

internal class BetFragmentOmissionBigTail : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean {
        return value % 10 >= 5
    }
}
