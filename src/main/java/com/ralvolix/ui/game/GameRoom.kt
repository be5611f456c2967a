/*
 * Row data for one game room; iconRes is a drawable resource id.
 */
package com.ralvolix.ui.game

data class GameRoom(
    val id: String,
    val title: String,
    val roomNo: Int,
    val onlineCount: Int,
    val iconRes: Int
)
