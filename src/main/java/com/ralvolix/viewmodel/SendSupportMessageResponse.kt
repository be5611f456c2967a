/*
 * Packs a message's content type and content into a request body and sends it for the given id
 * with the auth value the caller supplies.
 */
package com.ralvolix.viewmodel

import com.ralvolix.model.ApiResponse
import com.ralvolix.model.SendSupportMessageRequest
import com.ralvolix.model.SupportMessage

/** Sends a support message with the given auth value. */
internal class SendSupportMessageResponse(
    private val viewModel: UserViewModel,
    private val id: String,
    private val contentType: String,
    private val content: String
) : suspend (String) -> ApiResponse<SupportMessage> {
    override suspend fun invoke(auth: String): ApiResponse<SupportMessage> {
        // A new request is built on each invoke, so calling the same instance again resends the
        // same content.
        val request = SendSupportMessageRequest(contentType = contentType, content = content)
        return viewModel.apiService.sendSupportMessage(id, auth, request)
    }
}
