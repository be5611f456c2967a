/*
 * True for values of 5 and below, including 0 and every negative value.
 */
package com.ralvolix.ui.game

internal class BetFragmentOmissionExtremeSmall : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean {
        return value <= 5
    }
}
