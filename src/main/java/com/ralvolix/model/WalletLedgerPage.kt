/*
 * Pairs one page of ledger entries with its Pagination, each having a default.
 */
package com.ralvolix.model

data class WalletLedgerPage(
    val items: List<WalletLedger> = emptyList(),
    val pagination: Pagination = Pagination()
)
