/*
 * True only when the remainder by 2 is 1, so negative odd values, which give -1, fail.
 */
package com.ralvolix.ui.game

internal class BetFragmentOmissionOdd : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean {
        return value % 2 == 1
    }
}
