/*
 * Wraps several bet items so they are sent in one request.
 */
package com.ralvolix.model

data class PlaceBetBatchRequest(
    val bets: List<PlaceBetItemRequest>,
)
