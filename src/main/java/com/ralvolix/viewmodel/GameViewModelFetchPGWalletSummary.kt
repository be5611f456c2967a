/*
 * Requests the PG wallet summary for the given platform and vendor and posts it to
 * _pgWalletSummary. A failure is posted instead as an ApiResponse with null data. Both the success
 * path and the failure path return without posting once pgWalletRequestId no longer equals
 * requestId.
 */
package com.ralvolix.viewmodel

import android.util.Log
import com.ralvolix.model.ApiResponse
import com.ralvolix.utils.MessageTextUtils
import retrofit2.HttpException

internal suspend fun GameViewModel.fetchPGWalletSummary(
    normalizedPlatform: String,
    normalizedVendorCode: String,
    requestId: Long
) {
    try {
        Log.d("GameViewModel", "Fetching wallet summary: platform=$normalizedPlatform vendor=$normalizedVendorCode")
        val response = repository.getPGWalletSummary(platform = normalizedPlatform, vendorCode = normalizedVendorCode)
        // This log line runs before the request id check, so it also appears for responses that
        // are then discarded.
        Log.d("GameViewModel", "PG wallet summary fetch success: code=${response.code}")
        if (requestId != pgWalletRequestId) return
        _pgWalletSummary.postValue(response)
    } catch (e: Exception) {
        // Failures are logged before the id check, so stale ones still reach the log.
        Log.e("GameViewModel", "PG wallet summary error: ${e.message}")
        if (requestId != pgWalletRequestId) return
        // An HTTP error keeps its status code and parsed message; anything else is reported as
        // code 500 with a fallback text.
        if (e is HttpException) {
            val msg = parseApiErrorMessage(e)
            Log.e("GameViewModel", "PG wallet summary HTTP ${e.code()}: $msg")
            _pgWalletSummary.postValue(ApiResponse(e.code(), msg, null))
        } else {
            _pgWalletSummary.postValue(
                ApiResponse(500, MessageTextUtils.errorMessage(e, "获取游戏余额失败，请稍后重试"), null)
            )
        }
    }
}
