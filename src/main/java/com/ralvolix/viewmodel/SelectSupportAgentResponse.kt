package com.ralvolix.viewmodel

import com.ralvolix.model.ApiResponse
import com.ralvolix.model.ChatSessionInfo

/** Selects a support agent with the given auth value. */
internal class SelectSupportAgentResponse(
    private val viewModel: UserViewModel,
    private val id: String
) : suspend (String) -> ApiResponse<ChatSessionInfo> {
    override suspend fun invoke(auth: String): ApiResponse<ChatSessionInfo> {
        // The agent id is fixed at construction, and only auth varies between invocations.
        return viewModel.apiService.selectSupportAgent(id, auth)
    }
}
