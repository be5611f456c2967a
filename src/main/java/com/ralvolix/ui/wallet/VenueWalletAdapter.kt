/*
 * Shows one row per venue wallet in a list, with its balance, a transfer button and an optional
 * button for recovering a legacy balance. The caller supplies rows through submitList and receives
 * taps through the onTransfer callback. Each holder fills its views from one GameTransferItem.
 */
package com.ralvolix.ui.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvolix.databinding.ItemVenueWalletBinding

/**
 * Every tap on a row passes a GameTransferItem to onTransfer; the adapter itself never changes any
 * balance.
 */
class VenueWalletAdapter(
    private val onTransfer: (GameTransferItem) -> Unit
) : RecyclerView.Adapter<VenueWalletAdapter.CategoryViewHolder>() {
    /**
     * Replaced as a whole by submitList and never changed in place, so the positions used in
     * onBindViewHolder stay in step with getItemCount.
     */
    private var items: List<GameTransferItem> = emptyList()

    /**
     * Redraws every row, because no diff is computed between the old list and the new one.
     */
    fun submitList(newItems: List<GameTransferItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemVenueWalletBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class CategoryViewHolder(
        private val binding: ItemVenueWalletBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holders are recycled, so every view property and listener is set again on each bind to
         * clear what the previous item left behind.
         */
        fun bind(item: GameTransferItem) {
            binding.tvProviderName.text = item.name
            // Only the scope value legacy_pg selects the one-way label; every other scope, null
            // included, gets the two-way label.
            binding.tvVendorCode.text = if (item.walletScope == "legacy_pg") {
                "仅可转回中心钱包"
            } else {
                "仅可与中心钱包互转"
            }
            // For example, a balance of 12.5 is shown as "¥ 12.50"; when balanceAvailable is false
            // the number is hidden even if it is set.
            binding.tvBalance.text = if (item.balanceAvailable) {
                "¥ ${"%.2f".format(item.balance)}"
            } else {
                "余额待刷新"
            }
            binding.btnTransfer.text = if (item.walletScope == "legacy_pg") "转回" else "互转"
            binding.btnTransfer.isEnabled = true
            binding.btnTransfer.alpha = 1f
            // Mirrors the balance text so screen readers announce the same value, or announce that
            // it is not yet refreshed.
            binding.root.contentDescription = if (item.balanceAvailable) {
                "${item.name}余额${String.format("%.2f", item.balance)}，进入互转"
            } else {
                "${item.name}余额待刷新，进入互转"
            }
            // The whole row and the button both open the same transfer for this item.
            binding.root.setOnClickListener { onTransfer(item) }
            binding.btnTransfer.setOnClickListener { onTransfer(item) }
            // Shown while the legacy balance is unknown or still positive
            binding.btnRecoverLegacy.visibility = if (item.legacyWalletExists && (item.legacyBalance?.let { it > 0.0 } ?: true)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.btnRecoverLegacy.text = item.legacyBalance?.let { "历史余额 ¥${"%.2f".format(it)} · 转回" }
                ?: "历史余额待刷新 · 转回"
            binding.btnRecoverLegacy.setOnClickListener {
                // Sends a copy of the item rewritten as a legacy pg wallet, so the callback
                // handles it like any other row. An unknown legacy balance becomes 0.0, and
                // balanceAvailable is then false.
                onTransfer(
                    item.copy(
                        name = "历史余额",
                        balance = item.legacyBalance ?: 0.0,
                        platform = "pg",
                        vendorCode = "",
                        balanceAvailable = item.legacyBalance != null,
                        walletScope = "legacy_pg"
                    )
                )
            }
        }
    }
}
