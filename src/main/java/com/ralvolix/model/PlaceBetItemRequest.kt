/*
 * One bet line for a room; snake_case JSON keys map through SerializedName, other fields keep
 * their names.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class PlaceBetItemRequest(
    @SerializedName("room_no")
    val roomNo: Int,
    @SerializedName("odds_group")
    val oddsGroup: String,
    @SerializedName("bet_category")
    val betCategory: String,
    val type: String,
    val value: String,
    val stake: Double,
)
