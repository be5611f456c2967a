/*
 * True when the last digit is 0 to 4, so 34 passes and 35 fails; negatives always pass.
 */
package com.ralvolix.ui.game

internal class BetFragmentOmissionSmallTail : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean {
        return value % 10 <= 4
    }
}
