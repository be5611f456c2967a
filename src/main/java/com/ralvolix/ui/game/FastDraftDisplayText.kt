/*
 * Formats a fast-bet draft as its option label, a colon, then the amount text exactly as typed,
 * e.g. Big:20.
 */
package com.ralvolix.ui.game

internal object FastDraftDisplayText : (BetFragment.FastBetDraft) -> CharSequence {
    override fun invoke(draft: BetFragment.FastBetDraft): CharSequence =
        "${BetFragment.formatFastOptionLabel(draft.option)}:${draft.amountText}"
}
