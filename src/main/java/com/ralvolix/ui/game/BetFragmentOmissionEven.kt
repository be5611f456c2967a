/*
 * True for even values, including 0 and negative evens such as -4.
 */
package com.ralvolix.ui.game

internal class BetFragmentOmissionEven : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean {
        return value % 2 == 0
    }
}
