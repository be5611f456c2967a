package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/** 游戏分页结果 */
data class PGGamePage(
    val items: List<PGGameInfo> = emptyList(),
    val category: String = "",
    val page: Int = 1,
    @SerializedName("page_size") val pageSize: Int = 15,
    @SerializedName("total_providers") val totalProviders: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false,
)
