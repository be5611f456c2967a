/*
 * Exposes the support-agent list request as a suspend function of the auth string, with no error
 * handling, so exceptions reach the caller.
 */
package com.ralvolix.viewmodel

import com.ralvolix.api.ApiService
import com.ralvolix.model.ApiResponse
import com.ralvolix.model.SupportAgent

/** Bound reference to [ApiService.getSupportAgents]. */
internal class FetchSupportAgentsResponse(
    private val apiService: ApiService
) : suspend (String) -> ApiResponse<List<SupportAgent>> {
    override suspend fun invoke(auth: String): ApiResponse<List<SupportAgent>> {
        return apiService.getSupportAgents(auth)
    }
}
