/*
 * Per-game timing and draw settings read from JSON through Gson. Some Kotlin names drop the unit,
 * so interval, pollInterval and cutoffTime hold seconds, as their keys interval_seconds,
 * poll_interval_seconds and cutoff_seconds state.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * The middle-close bounds and odds stay unparsed nullable strings; sourceName and sourceUrl
 * default to empty and hotStatPeriod to 50.
 */
data class GameSettings(
    @SerializedName("game_id") val gameId: String,
    @SerializedName("game_name") val gameName: String,
    @SerializedName("source_name") val sourceName: String = "",
    @SerializedName("source_url") val sourceUrl: String = "",
    @SerializedName("interval_seconds") val interval: Long,
    @SerializedName("poll_interval_seconds") val pollInterval: Long = 0,
    @SerializedName("cutoff_seconds") val cutoffTime: Long,
    @SerializedName("middle_close_start") val middleCloseStart: String? = null,
    @SerializedName("middle_close_end") val middleCloseEnd: String? = null,
    @SerializedName("draw_delay_seconds") val drawDelaySeconds: Long = 0,
    val status: String,
    @SerializedName("smart_draw_enabled") val smartDrawEnabled: Boolean = false,
    @SerializedName("reverse_draw_enabled") val reverseDrawEnabled: Boolean = false,
    @SerializedName("hot_stat_period") val hotStatPeriod: Int = 50,
    val odds: String?
)
