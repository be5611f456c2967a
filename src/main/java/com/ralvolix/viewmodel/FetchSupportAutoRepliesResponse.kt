/*
 * Turns the auto-reply list request into a suspend function of the auth value; errors from the
 * service call are not caught here and reach the invoker.
 */
package com.ralvolix.viewmodel

import com.ralvolix.api.ApiService
import com.ralvolix.model.ApiResponse
import com.ralvolix.model.SupportAutoReply

/** Bound reference to [ApiService.getSupportAutoReplies]. */
internal class FetchSupportAutoRepliesResponse(
    private val apiService: ApiService
) : suspend (String) -> ApiResponse<List<SupportAutoReply>> {
    override suspend fun invoke(auth: String): ApiResponse<List<SupportAutoReply>> {
        return apiService.getSupportAutoReplies(auth)
    }
}
