package com.ralvolix.model

/**
 * Body of POST api/announcements/{id}/comments.
 */
data class CreateAnnouncementCommentRequest(
    val content: String
)
