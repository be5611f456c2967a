/*
 * Request body pairing a content type string with its content.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class SendSupportMessageRequest(
    @SerializedName("content_type")
    val contentType: String,
    val content: String
)
