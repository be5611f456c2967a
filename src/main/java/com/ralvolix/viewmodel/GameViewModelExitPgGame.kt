/*
 * Ends a PG game session through the repository and posts the server response, or an error
 * response, to _pgExitResult for observers.
 */
package com.ralvolix.viewmodel

import android.util.Log
import com.ralvolix.model.ApiResponse
import com.ralvolix.utils.MessageTextUtils
import retrofit2.HttpException

suspend fun GameViewModel.exitPGGame(sessionId: String, platform: String) {
    try {
        Log.d("GameViewModel", "Exiting PG game session=$sessionId")
        val result = repository.exitPGGame(sessionId, platform)
        Log.d("GameViewModel", "PG exit result: code=${result.code}")
        _pgExitResult.postValue(result)
    } catch (e: Exception) {
        Log.e("GameViewModel", "PG exit error: ${e.message}")
        // HTTP errors keep their status code and parsed message; any other exception is reported
        // as code 500 with a fallback message.
        if (e is HttpException) {
            _pgExitResult.postValue(ApiResponse(e.code(), parseApiErrorMessage(e), null))
        } else {
            _pgExitResult.postValue(ApiResponse(500, MessageTextUtils.errorMessage(e, "退出游戏失败，请稍后重试"), null))
        }
    }
}
