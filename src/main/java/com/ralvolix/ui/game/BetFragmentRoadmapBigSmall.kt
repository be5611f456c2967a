package com.ralvolix.ui.game

internal class BetFragmentRoadmapBigSmall : (Int) -> String {
    override fun invoke(value: Int): String {
        // Same 14 split as BetFragmentOmissionBig, e.g. 14 gives 大, 13 gives 小.
        return if (value >= 14) "大" else "小"
    }
}
