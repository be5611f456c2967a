/*
 * Gson model of one game issue and its draw result, mapped from snake_case JSON keys.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * Result fields and later timestamps are nullable, and all times stay unparsed strings.
 */
data class Issue(
    val id: String,
    @SerializedName("source_issue_id")
    val sourceIssueId: String?,
    val game: String,
    val status: String,
    val hash: String?,
    @SerializedName("winning_numbers")
    val winningNumbers: List<Int>?,
    val sum: Int?,
    @SerializedName("opened_at")
    val openedAt: String,
    @SerializedName("countdown_at")
    val countdownAt: String?,
    @SerializedName("settled_at")
    val settledAt: String?
)
