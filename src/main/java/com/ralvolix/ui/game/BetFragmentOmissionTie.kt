package com.ralvolix.ui.game

/**
 * True when the first and third numbers are equal, as in [3, 9, 3]; an empty list compares 0 with
 * 0 and gives true.
 */
internal class BetFragmentOmissionTie : (Int, List<Int>) -> Boolean {
    override fun invoke(value: Int, numbers: List<Int>): Boolean {
        // 比较第 1 个与第 3 个号码，缺失按 0 计
        val first = numbers.getOrElse(0) { 0 }
        return first == numbers.getOrElse(2) { 0 }
    }
}
