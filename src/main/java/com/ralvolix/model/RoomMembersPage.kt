/*
 * Wraps one page of RoomMember items with its paging counters.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, an empty instance reads page 1, pageSize 30 and total 0.
 */
data class RoomMembersPage(
    val items: List<RoomMember> = emptyList(),
    val page: Int = 1,
    @SerializedName("page_size")
    val pageSize: Int = 30,
    val total: Int = 0,
    @SerializedName("has_more")
    val hasMore: Boolean = false,
)
