/*
 * Maps a game entry to a lobby category by checking three things in priority order: the provider
 * type against fixed sets, then the vendor code prefix, then the lobby category label itself. Type
 * and vendor are trimmed and lowercased first, so matching ignores case and surrounding spaces.
 * The label step accepts English words and Chinese words in simplified and traditional forms.
 */
package com.ralvolix.utils

private val liveProviderTypes = setOf("1", "", "", "", "", "")

private val slotProviderTypes = setOf("2", "", "", "", "", "", "")

private val miniProviderTypes = setOf("3", "", "", "", "")

private val fishingProviderTypes = setOf("4", "", "", "", "", "", "")

private val sportsProviderTypes = setOf("5", "", "", "sport", "sports")

private val pokerProviderTypes = setOf("6", "", "", "", "", "")

fun resolvePGXCategory(
    lobbyCategory: String,
    providerType: String,
    vendorCode: String
): String {
    val normalizedType = providerType.trim().lowercase()
    val normalizedVendor = vendorCode.trim().lowercase()
    // Provider type wins over the vendor prefix. For example, type 3 with vendor slot-x gives
    // MINI, because all type sets are checked before any prefix.
    return when {
        liveProviderTypes.contains(normalizedType) -> ""
        slotProviderTypes.contains(normalizedType) -> ""
        miniProviderTypes.contains(normalizedType) -> "MINI"
        fishingProviderTypes.contains(normalizedType) -> ""
        sportsProviderTypes.contains(normalizedType) -> ""
        pokerProviderTypes.contains(normalizedType) -> ""
        normalizedVendor.startsWith("casino-") -> ""
        normalizedVendor.startsWith("slot-") -> ""
        normalizedVendor.startsWith("mini-") -> "MINI"
        normalizedVendor.startsWith("fish-") || normalizedVendor.startsWith("fishing-") -> ""
        normalizedVendor.startsWith("sport-") || normalizedVendor.startsWith("sports-") || normalizedVendor == "sports" -> ""
        normalizedVendor.startsWith("board-") || normalizedVendor.startsWith("poker-") -> ""
        else -> canonicalLobbyCategory(lobbyCategory)
    }
}

/**
 * Only reached when neither type nor vendor matched. Labels are matched case-insensitively after
 * trimming, so " Mini " gives MINI.
 */
private fun canonicalLobbyCategory(value: String): String {
    return when (value.trim().lowercase()) {
        "casino", "live", "真人", "賭場", "赌场" -> ""
        "slot", "slots", "电子", "電子", "老虎机", "老虎機" -> ""
        "fish", "fishing", "捕鱼", "捕魚", "钓鱼", "釣魚" -> ""
        "mini", "迷你游戏", "迷你遊戲", "迷你" -> "MINI"
        "sport", "sports", "体育", "體育" -> ""
        "board", "poker", "棋牌", "扑克", "撲克" -> ""
        else -> ""
    }
}
