package com.ralvolix.ui.game

/**
 * True when the first number is below the third, as in [2, 8, 5]; a one-number list is true only
 * for a negative first number.
 */
internal class BetFragmentOmissionTiger : (Int, List<Int>) -> Boolean {
    override fun invoke(value: Int, numbers: List<Int>): Boolean {
        // 比较第 1 个与第 3 个号码，缺失按 0 计
        val first = numbers.getOrElse(0) { 0 }
        return first < numbers.getOrElse(2) { 0 }
    }
}
