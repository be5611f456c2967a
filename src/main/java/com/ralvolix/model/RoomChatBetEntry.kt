/*
 * One bet listed in a room chat entry: a text label and its amount.
 */
package com.ralvolix.model

data class RoomChatBetEntry(
    val label: String,
    val amount: Double
)
