/*
 * Holds one game entry shown in the lobby; unless set, the platform is "pg", launching is enabled
 * and there is no thumbnail.
 */
package com.ralvolix.ui.game

data class PGLobbyGame(
    val gameId: String,
    val title: String,
    val englishName: String,
    val category: String,
    val provider: String,
    val providerType: String = "",
    val vendorCode: String = "",
    val platform: String = "pg",
    val launchEnabled: Boolean = true,
    val thumbnailUrl: String? = null
)
