/*
 * Captures one follow-option row's views and two shared flags at construction, then forwards every
 * click, with the clicked view appended, to BetFragment.onFollowOptionClick.
 */
package com.ralvolix.ui.game

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

class BetFragmentFollowOptionClickListener(
    private val fragment: BetFragment,
    private val expanded: Ref.BooleanRef,
    private val layout: LinearLayout,
    private val items: List<*>,
    private val tvTitle: TextView,
    private val tvValue: TextView,
    private val tvCount: TextView,
    private val tvTotalSelected: TextView,
    private val followChecked: Ref.BooleanRef,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Arguments must follow the handler's parameter order, because swapping two TextViews
        // still compiles but updates the wrong label.
        BetFragment.onFollowOptionClick(fragment, expanded, layout, items, tvTitle, tvValue, tvCount, tvTotalSelected, followChecked, v)
    }
}
