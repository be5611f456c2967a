/*
 * Describes one room member whose snake_case JSON keys are mapped by @SerializedName, with isSelf
 * defaulting to false.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Only id, name, badge, userType and roomNo must be supplied, and vipLevel defaults to null.
 */
data class RoomMember(
    val id: String,
    val username: String = "",
    @SerializedName("avatar_url")
    val avatarUrl: String? = null,
    val name: String,
    val badge: String,
    @SerializedName("user_type")
    val userType: String,
    @SerializedName("room_no")
    val roomNo: Int,
    @SerializedName("is_self")
    val isSelf: Boolean = false,
    @SerializedName("vip_level")
    val vipLevel: Int? = null
)
