/*
 * Handles a tap on one key of the fast-bet bottom sheet by dispatching on the key's action.
 * Select, clear, backspace and digit keys hand off to BetFragment helpers that all share the same
 * draft map, active-option reference and input view, so each tap builds on the state left by
 * earlier taps. Confirm runs a series of checks, and only when every one of them passes does it
 * turn the drafts into bets, enqueue them and close the sheet.
 */
package com.ralvolix.ui.game

import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralvolix.R
import com.ralvolix.ui.game.BetFragment.FastAction
import kotlin.jvm.internal.Ref

/**
 * activeFastOptionId is a mutable box shared with the sheet's other key actions, so a change made
 * by one action is seen by all of them; fastDrafts holds one draft per selected option.
 */
internal class FastKeyAction(
    private val item: BetFragment.FastKey,
    private val fragment: BetFragment,
    private val fastDrafts: MutableMap<String, BetFragment.FastBetDraft>,
    private val dialog: BottomSheetDialog,
    private val activeFastOptionId: Ref.ObjectRef<String?>,
    private val inputView: TextView?,
) : Function0<Unit> {
    override fun invoke() {
        when (item.action) {
                FastAction.SELECT -> {
                    val option = item.option
                    // A select key without an option does nothing.
                    if (option != null) {
                        BetFragment.selectFastOption(
                            activeFastOptionId,
                            fastDrafts,
                            inputView,
                            fragment,
                            option
                        )
                    }
                }

                FastAction.CLEAR -> BetFragment.resetInput(
                    fastDrafts,
                    activeFastOptionId,
                    inputView,
                    fragment
                )

                FastAction.BACKSPACE -> BetFragment.backspaceFastAmount(
                    activeFastOptionId,
                    fastDrafts,
                    inputView,
                    fragment
                )

                // The key's label is passed along as the digit text to append.
                FastAction.INPUT_DIGIT -> BetFragment.appendFastAmountDigit(
                    activeFastOptionId,
                    fragment,
                    fastDrafts,
                    inputView,
                    item.label
                )

                // The checks run in order: betting open, player named, issue id present, at least
                // one draft, every draft has an amount. The first check that fails shows a toast
                // and stops, leaving the sheet open with its drafts.
                FastAction.CONFIRM -> {
                    // The issue id is read once, so the id that gets checked is the same one the
                    // bets are queued under.
                    val issueId = fragment.currentIssueId
                    if (!fragment.isBettingOpen) {
                        Toast.makeText(
                            fragment.context,
                            "当前已封盘，请等待下一期",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val player = fragment.currentPlayerName
                        if (player.isNullOrBlank()) {
                            Toast.makeText(
                                fragment.context,
                                "请先登录后再投注",
                                Toast.LENGTH_SHORT
                            ).show()
                            // After the login prompt the app navigates to the login screen; the
                            // dialog is not dismissed here.
                            fragment.findNavController().navigate(R.id.nav_login)
                        } else if (issueId.isNullOrBlank()) {
                            Toast.makeText(fragment.context, "无法获取当前期号", Toast.LENGTH_SHORT)
                                .show()
                        } else if (fastDrafts.isEmpty()) {
                            Toast.makeText(fragment.context, "请先选择下注项", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            // Picks the first blank draft in the map's iteration order, and only
                            // that option is named in the toast.
                            val missing = fastDrafts.values.firstOrNull { it.amountText.isBlank() }
                            if (missing != null) {
                                Toast.makeText(
                                    fragment.context,
                                    "请先给${BetFragment.formatFastOptionLabel(
                                        missing.option
                                    )}输入金额",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                val selections = fastDrafts.values.map {
                                    it.option to it.amountText.toDouble()
                                }
                                fragment.enqueueChatBets(issueId, selections)
                                // The sheet is dismissed only after the bets have been handed to
                                // enqueueChatBets.
                                dialog.dismiss()
                            }
                        }
                    }
                }

                else -> {}
            }
    }
}
