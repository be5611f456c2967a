package com.ralvolix.ui.game

internal class BetFragmentRoadmapRebuilt1 : (Int) -> String {
    override fun invoke(value: Int): String {
        // Same 14 split as Liangmian1, e.g. 14 gives 大, 13 gives 小.
        return if (value >= 14) "大" else "小"
    }
}
