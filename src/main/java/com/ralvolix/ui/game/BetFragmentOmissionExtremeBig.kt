/*
 * True for values of 22 and up, so 21 fails and 22 passes.
 */
package com.ralvolix.ui.game

internal class BetFragmentOmissionExtremeBig : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean {
        return value >= 22
    }
}
