/*
 * Describes one bet entry; isSelected, playerCount and totalStake are mutable and shown by
 * BetOptionAdapter rows.
 */
package com.ralvolix.ui.game

data class BetOption(
    val id: String,
    val name: String,
    val odds: String,
    val type: String,
    val value: String = "",
    val spanSize: Int = 1,
    var isSelected: Boolean = false,
    var playerCount: Int = 0,
    var totalStake: Double = 0.0
)
