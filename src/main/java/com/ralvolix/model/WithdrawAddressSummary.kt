/*
 * Carries a withdrawal address's id, label, network and address, all as non-null strings.
 */
package com.ralvolix.model

data class WithdrawAddressSummary(
    val id: String,
    val label: String,
    val network: String,
    val address: String,
)
