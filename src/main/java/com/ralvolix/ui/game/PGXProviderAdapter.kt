/*
 * Shows provider cards in a RecyclerView list, diffed by platform and vendor code, and calls the
 * supplied click callback with the tapped item. Each bind clears the previous image request, then
 * tries a remote logo through Coil. If there is no URL or the load fails, it falls back to a
 * bundled icon and then to a tinted text badge. Recycling cancels the request and drops the click
 * listener.
 */
package com.ralvolix.ui.game

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.util.CoilUtils

import com.ralvolix.R
import com.ralvolix.databinding.ItemPgxProviderBinding
import com.ralvolix.model.PGXProviderInfo
import com.ralvolix.utils.ElectronicProviderCatalog
import com.ralvolix.utils.ImageUrlResolver

class PGXProviderAdapter(
    private val onClick: (PGXProviderInfo) -> Unit,
) : ListAdapter<PGXProviderInfo, PGXProviderAdapter.ProviderViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
        val binding = ItemPgxProviderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProviderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Cancelling here stops a late Coil callback from writing into a view that has been reused for
     * another row.
     */
    override fun onViewRecycled(holder: ProviderViewHolder) {
        holder.recycle()
        super.onViewRecycled(holder)
    }

    inner class ProviderViewHolder(private val binding: ItemPgxProviderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PGXProviderInfo) {
            // Disposing first stops an earlier item's request, or its error fallback, from landing
            // on this row after it is rebound.
            CoilUtils.dispose(binding.ivProviderLogo)
            binding.ivProviderLogo.setImageDrawable(null)
            binding.ivProviderBackground.setImageResource(R.drawable.home_electronic_provider_card_bg)
            binding.layoutProviderText.visibility = View.VISIBLE
            binding.layoutProviderLogo.visibility = View.VISIBLE
            // A blank logo text falls back to the trimmed provider name, upper-cased and cut to
            // five characters, so " pgsoft " gives "PGSOF".
            val logoText = item.logoText.trim().ifBlank {
                item.provider.trim().uppercase().take(5)
            }
            binding.tvProviderLogo.text = logoText
            binding.tvProviderLogo.backgroundTintList = ColorStateList.valueOf(providerColor(item.vendorCode))
            val logoUrl = ImageUrlResolver.resolve(item.logoUrl)
            binding.ivProviderLogo.visibility = if (logoUrl == null) View.GONE else View.VISIBLE
            // The text badge stays hidden while a logo URL is loading; it is only shown by
            // showProviderFallback when there is no local icon.
            binding.tvProviderLogo.visibility = View.GONE
            if (logoUrl != null) {
                binding.ivProviderLogo.load(logoUrl) {
                    crossfade(true)
                    listener(
                        onStart = {},
                        onSuccess = { _, _ -> },
                        onError = { _, _ -> showProviderFallback(item) },
                        onCancel = {},
                    )
                }
            } else {
                showProviderFallback(item)
            }
            binding.tvProviderName.text = providerDisplayName(item)
            binding.tvProviderCategory.text = "${item.lobbyCategory} · 点击进入"
            binding.root.setOnClickListener { onClick(item) }
        }

        fun recycle() {
            CoilUtils.dispose(binding.ivProviderLogo)
            binding.ivProviderLogo.setImageDrawable(null)
            binding.root.setOnClickListener(null)
        }

        private fun providerDisplayName(item: PGXProviderInfo): String {
            // Uses the vendor code when the provider name is blank.
            return item.provider.trim().ifBlank { item.vendorCode.trim() }
        }

        private fun showProviderFallback(item: PGXProviderInfo) {
            // Prefers a bundled drawable for the vendor or provider over the text badge.
            val localIcon = ElectronicProviderCatalog.localIcon(item.vendorCode, item.provider)
            if (localIcon != null) {
                binding.ivProviderLogo.setImageResource(localIcon)
                binding.ivProviderLogo.visibility = View.VISIBLE
                binding.tvProviderLogo.visibility = View.GONE
            } else {
                binding.ivProviderLogo.visibility = View.GONE
                binding.tvProviderLogo.visibility = View.VISIBLE
            }
        }

        private fun providerColor(vendorCode: String): Int {
            val colors = intArrayOf(
                Color.rgb(232, 56, 82),
                Color.rgb(37, 99, 235),
                Color.rgb(16, 148, 122),
                Color.rgb(116, 68, 190),
                Color.rgb(222, 134, 31),
                Color.rgb(42, 54, 82)
            )
            // Masking with Int.MAX_VALUE clears the sign bit, so the index falls in 0 to 5 even
            // for negative hashes. For example, a hash of -7 becomes 2147483641, and 2147483641 %
            // 6 is 1. Lower-casing gives the same colour for any casing of a code.
            val index = vendorCode.lowercase().hashCode().and(Int.MAX_VALUE) % colors.size
            return colors[index]
        }
    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PGXProviderInfo>() {
            // Rows count as the same item when both platform and vendor code match, ignoring case.
            override fun areItemsTheSame(oldItem: PGXProviderInfo, newItem: PGXProviderInfo): Boolean {
                return oldItem.platform.equals(newItem.platform, ignoreCase = true) &&
                    oldItem.vendorCode.equals(newItem.vendorCode, ignoreCase = true)
            }

            override fun areContentsTheSame(oldItem: PGXProviderInfo, newItem: PGXProviderInfo): Boolean {
                // Any field change, compared with equals, rebinds the row.
                return oldItem == newItem
            }
        }
    }
}
