/*
 * Labels even values 双 and all others 单, so a negative odd value such as -3 also gets 单.
 */
package com.ralvolix.ui.game

internal class BetFragmentRoadmapOddEven : (Int) -> String {
    override fun invoke(value: Int): String {
        return if (value % 2 == 0) "双" else "单"
    }
}
