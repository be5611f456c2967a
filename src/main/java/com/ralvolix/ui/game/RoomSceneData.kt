/*
 * Maps a game type and room number to Chinese display titles, falling back to a generic lottery
 * title and the entry-level room name for unknown values.
 */
package com.ralvolix.ui.game

object RoomSceneData {
    fun roomTitle(gameType: String): String {
        return when (gameType) {
            "hash28" -> "哈希28公群"
            "miaomiao28" -> "秒秒28公群"
            "canada28" -> "加拿大28公群"
            else -> "28彩票公群"
        }
    }

    fun roomLevelName(roomNo: Int): String {
        return when (roomNo) {
            2 -> "中级房"
            3 -> "高级房"
            else -> "初级房"
        }
    }

    fun roomGroupTitle(gameType: String, roomNo: Int): String {
        // Example: canada28 with room 2 gives the title without its suffix followed by the
        // intermediate room name.
        val title = roomTitle(gameType).removeSuffix("公群")
        return title + roomLevelName(roomNo)
    }
}
