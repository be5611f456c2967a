/*
 * Waits the given time when positive, then calls sendNextContinuousDraw.
 */
package com.ralvolix.ui.game

import kotlinx.coroutines.delay

internal suspend fun MiaoMiaoFragment.scheduleNextContinuousDraw(waitMillis: Long) {
    if (waitMillis > 0) delay(waitMillis)
    sendNextContinuousDraw()
}
