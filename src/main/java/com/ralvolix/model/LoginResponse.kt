/*
 * Login reply with the token, its expiry as a string and the user.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    val token: String,
    @SerializedName("expires_at")
    val expiresAt: String,
    val user: User
)
