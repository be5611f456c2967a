/*
 * Loads a game's settings and posts the response to _gameSettings, turning other failures into a
 * code-500 response with a fallback message.
 */
package com.ralvolix.viewmodel

import android.util.Log
import com.ralvolix.model.ApiResponse
import com.ralvolix.utils.MessageTextUtils
import java.util.concurrent.CancellationException

suspend fun GameViewModel.fetchGameSettings(game: String) {
    try {
        Log.d("GameViewModel", "Fetching game settings for $game...")
        val result = repository.getGameSettings(game)
        Log.d("GameViewModel", "Game settings fetch success: code=${result.code}")
        _gameSettings.postValue(result)
    } catch (e: CancellationException) {
        // Rethrown so that a cancelled coroutine stops without posting an error.
        throw e
    } catch (e: Exception) {
        Log.e("GameViewModel", "Game settings fetch error: ${e.message}")
        _gameSettings.postValue(ApiResponse(500, MessageTextUtils.errorMessage(e, "请求失败，请稍后重试"), null))
    }
}
