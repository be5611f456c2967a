/*
 * Counts down one BetFragment issue once per second and reads all timing state from the fragment
 * on every tick. A tick yields to the middle-close check first, and for hash28 it refreshes the
 * issue once the cutoff has passed. Otherwise it writes mm:ss to both timer views, warns once per
 * hash28 issue and updates whether betting is open.
 */
package com.ralvolix.ui.game

import android.os.CountDownTimer
import com.ralvolix.model.Issue

internal class IssueCountDownTimer(
    private val fragment: BetFragment,
    private val issue: Issue,
    private val issueId: String,
    millis: Long
) : CountDownTimer(millis, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        val targetTime = fragment.timerTargetAtMillis ?: return
        // Without a separate cutoff, betting closes at the target time.
        val cutoffTime = fragment.timerCutoffAtMillis ?: targetTime
        val currentTime = fragment.authoritativeNowMillis()

        if (fragment.applyMiddleCloseStateIfNeeded(currentTime)) {
            return
        }

        if (fragment.currentGameType == "hash28" && currentTime >= cutoffTime) {
            fragment.refreshIssueStateAfterCutoff(issue)
            return
        }

        val diff = targetTime - currentTime
        // Rounds up so the label reaches 00:00 only at the target: 1 ms left shows 00:01 and
        // 61,000 ms shows 01:01.
        val seconds = (diff.coerceAtLeast(0) + 999) / 1000
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        val timeString = String.format("%02d:%02d", minutes, remainingSeconds)
        fragment.binding.tvTimer.text = timeString
        fragment.binding.tvScratchTimer.text = timeString

        if (fragment.currentGameType == "hash28") {
            // Warn once per issue, 20 seconds before the target time
            val warningAt = targetTime - 20_000L
            // Storing the issue id before warning stops later ticks from repeating the warning and
            // chat fetch.
            if (currentTime >= warningAt && fragment.hashWarningFetchedIssueId != issueId) {
                fragment.hashWarningFetchedIssueId = issueId
                fragment.showHashCutoffWarning(issue, warningAt)
                fragment.currentOddsGroupKey?.takeIf { it.isNotBlank() }?.let { oddsGroupKey ->
                    fragment.viewModel.fetchRoomChat(
                        fragment.currentGameType,
                        fragment.currentRoomNo,
                        oddsGroupKey
                    )
                }
            }
        }

        if (fragment.currentGameType != "canada28" && fragment.currentGameType != "hash28") {
            fragment.maybeAnnounceDrawStarting(issueId, diff)
        }

        // Betting stays open only while the cutoff lies in the future.
        fragment.updateBettingState(cutoffTime > currentTime)
    }

    override fun onFinish() {
        // Stopping first ends the countdown before the issue state is refreshed.
        fragment.stopIssueTimer()
        if (fragment.currentGameType != "canada28" && fragment.currentGameType != "hash28") {
            fragment.announceDrawStarted(issueId)
        }
        fragment.refreshIssueStateAfterCutoff(issue)
    }
}
