/*
 * Forwards sign-in, sign-up and private-key password reset calls to the injected ApiService and
 * returns its ApiResponse unchanged, so it does no error handling or caching of its own. Only
 * register builds its payload here; the other two pass a request object straight through.
 */
package com.ralvolix.repository

import com.ralvolix.api.ApiService
import com.ralvolix.model.ApiResponse
import com.ralvolix.model.LoginRequest
import com.ralvolix.model.LoginResponse
import com.ralvolix.model.RegisterResponse
import com.ralvolix.model.ResetPasswordByPrivateKeyRequest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthRepository @Inject constructor(private val apiService: ApiService) {


    suspend fun login(request: LoginRequest): ApiResponse<LoginResponse> =
        apiService.login(request)

    /**
     * The four values travel as a plain string map, so the wire field names, including the
     * snake_case "invite_code", are fixed by these literal keys.
     */
    suspend fun register(
        username: String,
        password: String,
        nickname: String,
        inviteCode: String
    ): ApiResponse<RegisterResponse> =
        apiService.register(
            mapOf(
                "username" to username,
                "password" to password,
                "nickname" to nickname,
                "invite_code" to inviteCode
            )
        )

    suspend fun resetPasswordByPrivateKey(
        username: String,
        privateKey: String,
        password: String
    ): ApiResponse<Map<String, String>> =
        apiService.resetPasswordByPrivateKey(
            ResetPasswordByPrivateKeyRequest(username, privateKey, password)
        )
}
