/*
 * Loads the room list for a game and posts the repository response to _gameRooms unchanged; any
 * exception becomes a code-500 response with a fallback message.
 */
package com.ralvolix.viewmodel

import android.util.Log
import com.ralvolix.model.ApiResponse
import com.ralvolix.utils.MessageTextUtils

suspend fun GameViewModel.fetchGameRooms(game: String) {
    try {
        Log.d("GameViewModel", "Fetching game rooms for $game...")
        val result = repository.getGameRooms(game)
        Log.d("GameViewModel", "Game rooms fetch success: code=${result.code}")
        _gameRooms.postValue(result)
    } catch (e: Exception) {
        Log.e("GameViewModel", "Game rooms fetch error: ${e.message}")
        _gameRooms.postValue(ApiResponse(500, MessageTextUtils.errorMessage(e, "请求失败，请稍后重试"), null))
    }
}
