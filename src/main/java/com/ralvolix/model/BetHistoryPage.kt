package com.ralvolix.model

/**
 * 投注历史分页响应
 */
data class BetHistoryPage(
    val items: List<Bet> = emptyList(),
    val pagination: Pagination = Pagination()
)
