/*
 * Waits any positive remaining time, clears isDrawSubmitting, then calls
 * setDrawActionsEnabled(true) only while _binding is non-null.
 */
package com.ralvolix.ui.game

import kotlinx.coroutines.delay

internal suspend fun MiaoMiaoFragment.finishDrawSubmission(remaining: Long) {
    if (remaining > 0) delay(remaining)
    isDrawSubmitting = false
    if (_binding != null) setDrawActionsEnabled(true)
}
