/*
 * Loads a game's issue list, optionally narrowed by scope and date range, and posts it to _issues;
 * cancellation is rethrown, while other failures post a code-500 response.
 */
package com.ralvolix.viewmodel

import android.os.SystemClock
import android.util.Log
import com.ralvolix.model.ApiResponse
import com.ralvolix.utils.MessageTextUtils
import java.util.concurrent.CancellationException

suspend fun GameViewModel.fetchIssues(
    game: String,
    scope: String?,
    startDate: String?,
    endDate: String?
) {
    try {
        Log.d("GameViewModel", "Fetching issues for $game...")
        val result = repository.getIssues(game, scope, startDate, endDate)
        Log.d("GameViewModel", "Issues fetch success: code=${result.code}")
        // The copy carries the monotonic elapsedRealtime reading taken at post time, which changes
        // to the wall clock do not move.
        _issues.postValue(result.copy(timestamp = SystemClock.elapsedRealtime()))
    } catch (e: CancellationException) {
        // A fetch replaced by a newer one posts nothing.
        throw e
    } catch (e: Exception) {
        Log.e("GameViewModel", "Issues fetch error: ${e.message}")
        _issues.postValue(ApiResponse(500, MessageTextUtils.errorMessage(e, "请求失败，请稍后重试"), null))
    }
}
