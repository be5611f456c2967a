/*
 * Gson model of ledger totals for one type: an entry count plus credit, debit and net amounts
 * overall, and credit and debit amounts for today and for this month. The zero defaults apply when
 * the object is built in Kotlin code.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class AgentLedgerTypeStat(
    val type: String,
    val count: Int = 0,
    @SerializedName("credit_amount") val creditAmount: Double = 0.0,
    @SerializedName("debit_amount") val debitAmount: Double = 0.0,
    @SerializedName("net_amount") val netAmount: Double = 0.0,
    @SerializedName("today_credit_amount") val todayCreditAmount: Double = 0.0,
    @SerializedName("today_debit_amount") val todayDebitAmount: Double = 0.0,
    @SerializedName("month_credit_amount") val monthCreditAmount: Double = 0.0,
    @SerializedName("month_debit_amount") val monthDebitAmount: Double = 0.0
)
