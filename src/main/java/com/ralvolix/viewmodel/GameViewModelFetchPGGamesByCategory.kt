/*
 * Loads one page of PG games and publishes it through _pgGamePage. The page comes either from the
 * legacy page endpoint or from the category and vendor endpoint. A failure is turned into an
 * ApiResponse with no data. The result is posted only while requestId still equals
 * pgGamePageRequestId, so output for an id that has since changed is dropped.
 */
package com.ralvolix.viewmodel

import com.ralvolix.model.ApiResponse
import com.ralvolix.utils.MessageTextUtils
import java.util.concurrent.CancellationException
import retrofit2.HttpException

internal suspend fun GameViewModel.fetchPGGamesByCategory(
    legacyPG: Boolean,
    page: Int,
    pageSize: Int,
    category: String,
    vendorCode: String,
    requestId: Long
) {
    try {
        // When legacyPG is true, category and vendorCode are not used.
        val response = if (legacyPG) {
            repository.getLegacyPGGamesPage(page = page, pageSize = pageSize)
        } else {
            repository.getPGGamesByCategory(category = category, page = page, pageSize = pageSize, vendorCode = vendorCode)
        }
        if (requestId != pgGamePageRequestId) return
        _pgGamePage.postValue(response)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being posted as a failed
        // page.
        throw e
    } catch (e: Exception) {
        // An HTTP failure keeps the server status code and parsed message; any other exception
        // becomes code 500 with a fallback text.
        val response = if (e is HttpException) {
            ApiResponse(e.code(), parseApiErrorMessage(e), null)
        } else {
            ApiResponse(500, MessageTextUtils.errorMessage(e, "获取分类游戏失败，请稍后重试"), null)
        }
        if (requestId != pgGamePageRequestId) return
        _pgGamePage.postValue(response)
    }
}
