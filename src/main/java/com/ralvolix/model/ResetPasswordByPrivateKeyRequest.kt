/*
 * Password reset body: the username, its private key (serialized as "private_key") and the
 * password.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class ResetPasswordByPrivateKeyRequest(
    val username: String,
    @SerializedName("private_key") val privateKey: String,
    val password: String
)
