/*
 * Fetches one page of room members for a game and room, then posts the response to _roomMembers.
 * No request id guards the post, so every call that finishes posts once. Every failure, HTTP or
 * not, becomes code 500.
 */
package com.ralvolix.viewmodel

import android.util.Log
import com.ralvolix.model.ApiResponse
import com.ralvolix.utils.MessageTextUtils

internal suspend fun GameViewModel.fetchRoomMembers(
    game: String,
    roomNo: Int,
    page: Int,
    pageSize: Int
) {
    try {
        Log.d("GameViewModel", "Fetching room members for game=$game roomNo=$roomNo page=$page pageSize=$pageSize...")
        val response = repository.getRoomMembers(game = game, roomNo = roomNo, page = page, pageSize = pageSize)
        // When data is null, the log shows page, size and total as 0.
        Log.d(
            "GameViewModel",
            "Room members fetch success: code=${response.code}, page=${response.data?.page ?: 0}, " +
                "size=${response.data?.items?.size ?: 0}, total=${response.data?.total ?: 0}"
        )
        _roomMembers.postValue(response)
    } catch (e: Exception) {
        Log.e("GameViewModel", "Room members fetch error: ${e.message}")
        _roomMembers.postValue(ApiResponse(500, MessageTextUtils.errorMessage(e, "请求失败，请稍后重试"), null))
    }
}
