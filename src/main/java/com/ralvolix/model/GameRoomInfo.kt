/*
 * Room listing record; Gson maps the JSON keys room_no and online_count onto camelCase properties.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class GameRoomInfo(
    val id: String,
    val title: String,
    @SerializedName("room_no") val roomNo: Int = 1,
    @SerializedName("online_count") val onlineCount: Int
)
