/*
 * One row of issue history: the drawn numbers, their sum and big/small and odd/even flags.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class IssueTrend(
    @SerializedName("issue_no")
    val issueNo: String,
    val result: List<Int>,
    val sum: Int,
    val big: Boolean,
    val small: Boolean,
    val odd: Boolean,
    val even: Boolean
)
