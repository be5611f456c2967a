/*
 * Holds a roadmap cell's selection state, its RoadmapData and the summary TextViews, and hands
 * each click to BetFragment.onRoadmapCellClick with the clicked view appended.
 */
package com.ralvolix.ui.game

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ralvolix.model.RoadmapData
import kotlin.jvm.internal.Ref

class BetFragmentRoadmapCellClickListener(
    private val selectedIndex: Ref.IntRef,
    private val fragment: BetFragment,
    private val rd: RoadmapData,
    private val selectedCount: Ref.IntRef,
    private val layout: FrameLayout,
    private val tvSelectedTitle: TextView,
    private val tvSelectedValue: TextView,
    private val tvSelectedCount: TextView,
    private val tvSelectedOdd: TextView,
    private val tvSelectedEven: TextView,
    private val tvSelectedTotal: TextView,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Arguments must follow the handler's declared order, because six same-typed TextViews
        // could be swapped without a compile error.
        BetFragment.onRoadmapCellClick(selectedIndex, fragment, rd, selectedCount, layout, tvSelectedTitle, tvSelectedValue, tvSelectedCount, tvSelectedOdd, tvSelectedEven, tvSelectedTotal, v)
    }
}
