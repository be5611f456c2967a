/*
 * Saves game settings through the repository and publishes the result into _gameSettings, posting
 * the server response on success or a built 500 response on any exception.
 */
package com.ralvolix.viewmodel

import android.util.Log
import com.ralvolix.model.ApiResponse
import com.ralvolix.model.GameSettings
import com.ralvolix.utils.MessageTextUtils

private const val TAG = "GameViewModel"

suspend fun GameViewModel.updateGameSettingsBody(settings: GameSettings) {
    try {
        Log.d(TAG, "Updating game settings for ${settings.gameId}...")
        val response = repository.updateGameSettings(settings)
        Log.d(TAG, "Game settings update success: code=${response.code}")
        _gameSettings.postValue(response)
    } catch (e: Exception) {
        Log.e(TAG, "Game settings update error: ${e.message}")
        // A failure is posted in the same ApiResponse shape, with code 500 and null data, so
        // observers handle one result type.
        _gameSettings.postValue(ApiResponse(500, MessageTextUtils.errorMessage(e, "保存设置失败，请稍后重试"), null))
    }
}
