package com.ralvolix.viewmodel

import com.ralvolix.model.ApiResponse
import com.ralvolix.model.ChatSessionDetail

/** Loads the detail of one chat session with the given auth value. */
internal class FetchChatSessionDetailResponse(
    private val viewModel: UserViewModel,
    private val id: String
) : suspend (String) -> ApiResponse<ChatSessionDetail> {
    override suspend fun invoke(auth: String): ApiResponse<ChatSessionDetail> {
        // The session id is fixed at construction, and only auth is passed per call.
        return viewModel.apiService.getChatSessionDetail(id, auth)
    }
}
