/*
 * Per-number counters: current and maximum omission plus frequency, all non-null integers.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class NumberStats(
    @SerializedName("current_omission")
    val currentOmission: Int,
    @SerializedName("max_omission")
    val maxOmission: Int,
    val frequency: Int
)
