/*
 * Support agent profile whose snake_case JSON keys map onto Kotlin property names via
 * SerializedName.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class SupportAgent(
    val id: String,
    val name: String,
    @SerializedName("avatar_url") val avatarUrl: String = "",
    val online: Boolean = false,
    @SerializedName("last_seen_at") val lastSeenAt: String? = null
)
