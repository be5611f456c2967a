/*
 * True for even values up to 13, including 0, so 12 passes while 13 and 14 fail.
 */
package com.ralvolix.ui.game

internal class BetFragmentOmissionSmallEven : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean {
        return value <= 13 && value % 2 == 0
    }
}
