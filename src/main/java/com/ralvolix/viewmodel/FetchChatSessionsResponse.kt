/*
 * Adapts the chat-session list request into a suspend function taking only the auth value, so
 * callers can pass it as a plain fetch lambda.
 */
package com.ralvolix.viewmodel

import com.ralvolix.api.ApiService
import com.ralvolix.model.ApiResponse
import com.ralvolix.model.ChatSessionInfo

/** Bound reference to [ApiService.getChatSessions]. */
internal class FetchChatSessionsResponse(
    private val apiService: ApiService
) : suspend (String) -> ApiResponse<List<ChatSessionInfo>> {
    override suspend fun invoke(auth: String): ApiResponse<List<ChatSessionInfo>> {
        return apiService.getChatSessions(auth)
    }
}
