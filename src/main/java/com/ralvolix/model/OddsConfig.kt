/*
 * Named odds groups plus the active group name, and either may be null.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class OddsConfig(
    @SerializedName("active_group")
    val activeGroup: String? = null,
    val groups: Map<String, OddsGroup>? = null
)
