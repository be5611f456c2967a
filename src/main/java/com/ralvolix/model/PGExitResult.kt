/*
 * Carries the outcome of leaving a session, with snake_case JSON keys mapped onto non-null
 * properties.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class PGExitResult(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("returned_amount") val returnedAmount: Double,
    @SerializedName("balance_after_exit") val balanceAfterExit: Double
)
