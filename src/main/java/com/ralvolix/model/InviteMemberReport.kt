/*
 * Holds a page of invited members, its pagination and the date_from/date_to range kept as plain
 * strings.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class InviteMemberReport(
    val items: List<InviteMember> = emptyList(),
    val pagination: Pagination = Pagination(),
    @SerializedName("date_from") val dateFrom: String = "",
    @SerializedName("date_to") val dateTo: String = "",
)
