package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/** 注册响应，包含用户信息和私钥 */
data class RegisterResponse(
    val user: User,
    @SerializedName("private_key") val privateKey: String,
    @SerializedName("private_key_tip") val privateKeyTip: String
)
