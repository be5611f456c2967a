/*
 * Recharge outcome bundling the agent and member users with the resulting ledger entry.
 */
package com.ralvolix.model

data class SubordinateRechargeResult(
    val agent: User,
    val member: User,
    val ledger: WalletLedger
)
