/*
 * Fetches the PGX provider list for a category into _pgxProviders. If requestId still equals
 * pgxProvidersRequestId, a "loading" placeholder with code 0 is posted first. The same check
 * guards the final response and the error post.
 */
package com.ralvolix.viewmodel

import com.ralvolix.model.ApiResponse
import com.ralvolix.utils.MessageTextUtils
import java.util.concurrent.CancellationException
import retrofit2.HttpException

internal suspend fun GameViewModel.fetchPGXProviders(requestId: Long, category: String) {
    if (requestId == pgxProvidersRequestId) {
        // postValue hands values to the main thread, and only the latest pending value is
        // delivered there. A fast response can therefore replace this placeholder before observers
        // see it.
        _pgxProviders.postValue(ApiResponse(0, "loading", null))
    }
    try {
        val response = repository.getPGXProviders(category = category)
        if (requestId != pgxProvidersRequestId) return
        _pgxProviders.postValue(response)
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than mapped to an error response.
        throw e
    } catch (e: Exception) {
        val response = if (e is HttpException) {
            ApiResponse(e.code(), parseApiErrorMessage(e), null)
        } else {
            ApiResponse(500, MessageTextUtils.errorMessage(e, "获取供应商失败，请稍后重试"), null)
        }
        if (requestId != pgxProvidersRequestId) return
        _pgxProviders.postValue(response)
    }
}
