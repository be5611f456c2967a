/*
 * Pairs one chat session with its messages, which default to empty.
 */
package com.ralvolix.model

data class ChatSessionDetail(
    val session: ChatSessionInfo,
    val messages: List<SupportMessage> = emptyList()
)
