/*
 * True for odd values up to 13, so 13 passes; negative odd values fail the remainder test.
 */
package com.ralvolix.ui.game

internal class BetFragmentOmissionSmallOdd : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean {
        return value <= 13 && value % 2 == 1
    }
}
