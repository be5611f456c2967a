/*
 * Handles a click on a fast-bet option by making it the active option. It hands the same shared
 * active-option reference, draft map and input view to BetFragment.selectFastOption that the
 * keypad actions use, so a keypad select key and a click on the option itself behave the same way.
 */
package com.ralvolix.ui.game

import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class FastOptionClickAction(
    private val option: BetOption,
    private val activeFastOptionId: Ref.ObjectRef<String?>,
    private val fastDrafts: MutableMap<String, BetFragment.FastBetDraft>,
    private val inputView: TextView?,
    private val fragment: BetFragment
) : Function0<Unit> {
    override fun invoke() {
        BetFragment.selectFastOption(
            activeFastOptionId,
            fastDrafts,
            inputView,
            fragment,
            option
        )
    }
}
