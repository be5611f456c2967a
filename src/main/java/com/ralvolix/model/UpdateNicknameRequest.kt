/*
 * Request body holding only the new nickname to set.
 */
package com.ralvolix.model

data class UpdateNicknameRequest(
    val nickname: String
)
