/*
 * Holds Double values that Gson reads from JSON. Each ratio property is bound to an underscored
 * key through SerializedName, while multiplier uses its own name as the key.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor, and any key absent from
 * the JSON leaves its property at 0.0.
 */
data class UserMultiplier(
    val multiplier: Double = 0.0,
    @SerializedName("ratio_1_8") val ratio18: Double = 0.0,
    @SerializedName("ratio_1_88") val ratio188: Double = 0.0,
    @SerializedName("ratio_2_0") val ratio20: Double = 0.0,
    @SerializedName("ratio_2_7") val ratio27: Double = 0.0,
    @SerializedName("ratio_2_8") val ratio28: Double = 0.0,
    @SerializedName("ratio_3_2") val ratio32: Double = 0.0,
    @SerializedName("ratio_pg") val ratioPg: Double = 0.0,
    @SerializedName("ratio_live") val ratioLive: Double = 0.0,
    @SerializedName("ratio_electronic") val ratioElectronic: Double = 0.0,
    @SerializedName("ratio_fishing") val ratioFishing: Double = 0.0,
    @SerializedName("ratio_mini") val ratioMini: Double = 0.0
)
