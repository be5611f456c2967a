/*
 * True when the first number exceeds the third, so [7, 2, 4] gives true; a list shorter than three
 * compares the first number against 0.
 */
package com.ralvolix.ui.game

internal class BetFragmentOmissionDragon : (Int, List<Int>) -> Boolean {
    override fun invoke(value: Int, numbers: List<Int>): Boolean {
        // 比较第 1 个与第 3 个号码，缺失按 0 计
        val first = numbers.getOrElse(0) { 0 }
        return first > numbers.getOrElse(2) { 0 }
    }
}
