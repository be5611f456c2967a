/*
 * Batch placement result: the returned Bet items and total stake.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class PlaceBetResult(
    val items: List<Bet>,
    @SerializedName("total_stake")
    val totalStake: Double,
)
