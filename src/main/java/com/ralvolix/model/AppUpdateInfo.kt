/*
 * Gson model describing an available app update.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson builds this through the no-arg constructor and absent
 * keys keep these values, leaving enabled false.
 */
data class AppUpdateInfo(
    @SerializedName("version_code") val versionCode: Int = 1,
    @SerializedName("version_name") val versionName: String = "1.0",
    @SerializedName("update_notes") val updateNotes: String = "",
    val enabled: Boolean = false
)
