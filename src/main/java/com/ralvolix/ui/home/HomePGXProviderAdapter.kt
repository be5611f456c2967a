/*
 * Shows a row of provider tiles and highlights one provider, chosen as a vendor code plus platform
 * pair. A blank platform counts as "pgx" everywhere a selection is compared. A full bind sets the
 * logo, the highlight and the click handler. It loads the remote logo through Coil and falls back
 * to a local catalog icon or a text label. selectProvider repaints only the previously and newly
 * selected rows with a payload, so those rows update just their selected state and do not reload
 * the logo.
 */
package com.ralvolix.ui.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.util.CoilUtils
import com.ralvolix.R
import com.ralvolix.databinding.ItemHomePgxProviderBinding
import com.ralvolix.model.PGXProviderInfo
import com.ralvolix.utils.ElectronicProviderCatalog
import com.ralvolix.utils.ImageUrlResolver

class HomePGXProviderAdapter(
    private val onClick: (PGXProviderInfo) -> Unit
) : RecyclerView.Adapter<HomePGXProviderAdapter.ProviderViewHolder>() {

    /**
     * Replaced as a whole by submitList; there is no diffing, so any change rebinds every row.
     */
    private var items: List<PGXProviderInfo> = emptyList()
    /**
     * Compared case-insensitively against each item's vendorCode in selectedIndex and
     * bindSelection.
     */
    private var selectedVendorCode = ""
    /**
     * Same default that items with a blank platform are normalized to, so such items can match it.
     */
    private var selectedPlatform = "pgx"

    init {
        // Ids come from getItemId, which lets RecyclerView keep holder identity across
        // notifyDataSetChanged.
        setHasStableIds(true)
    }

    fun submitList(newItems: List<PGXProviderInfo>) {
        // List equality is element by element, so resubmitting an equal list skips the full
        // rebind.
        if (items == newItems) return
        items = newItems
        notifyDataSetChanged()
    }

    fun selectProvider(vendorCode: String, platform: String) {
        val normalizedVendor = vendorCode.trim()
        // Example: selectProvider(" PP ", "") while ("pp", "pgx") is selected normalizes to ("PP",
        // "pgx") and returns early, because both checks ignore case.
        val normalizedPlatform = platform.trim().ifBlank { "pgx" }
        if (
            selectedVendorCode.equals(normalizedVendor, ignoreCase = true) &&
            selectedPlatform.equals(normalizedPlatform, ignoreCase = true)
        ) {
            return
        }
        // Read before the state changes so the old row can be repainted as unselected; -1 means no
        // row matched.
        val oldIndex = selectedIndex()
        selectedVendorCode = normalizedVendor
        selectedPlatform = normalizedPlatform
        val newIndex = selectedIndex()
        if (oldIndex >= 0) notifyItemChanged(oldIndex, SELECTION_PAYLOAD)
        // Skips a second notify when there is no new match or it is the same row.
        if (newIndex >= 0 && newIndex != oldIndex) {
            notifyItemChanged(newIndex, SELECTION_PAYLOAD)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
        val binding = ItemHomePgxProviderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProviderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onBindViewHolder(
        holder: ProviderViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A selection payload refreshes only isSelected and keeps the loaded logo and click
        // listener; an empty or other payload does a full bind.
        if (payloads.contains(SELECTION_PAYLOAD)) {
            holder.bindSelection(items[position])
        } else {
            holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        val item = items[position]
        // The NUL separator keeps pairs such as ("ab", "c") and ("a", "bc") as different strings,
        // but hashCode is 32-bit, so different pairs can still share an id.
        return "${item.platform.lowercase()}\u0000${item.vendorCode.lowercase()}".hashCode().toLong()
    }

    override fun onViewRecycled(holder: ProviderViewHolder) {
        // Cancels any pending Coil request so a late result cannot land on a reused view.
        holder.recycle()
        super.onViewRecycled(holder)
    }

    /**
     * Returns only the first match, so only that row gets the selection payload.
     */
    private fun selectedIndex(): Int {
        return items.indexOfFirst { item ->
            item.vendorCode.equals(selectedVendorCode, ignoreCase = true) &&
                item.platform.trim().ifBlank { "pgx" }.equals(selectedPlatform, ignoreCase = true)
        }
    }

    inner class ProviderViewHolder(private val binding: ItemHomePgxProviderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PGXProviderInfo) {
            val platform = item.platform.trim().ifBlank { "pgx" }
            // The "legacy-pg" vendor or the "pg" platform gets the PG background and a centre crop
            // instead of fit-centre.
            val isPg = item.vendorCode.equals("legacy-pg", ignoreCase = true) ||
                platform.equals("pg", ignoreCase = true)
            bindSelection(item)

            val logoUrl = ImageUrlResolver.resolve(item.logoUrl)
            binding.ivProviderLogo.visibility = View.VISIBLE
            binding.tvProviderLogo.visibility = View.GONE
            binding.tvProviderName.visibility = View.GONE
            // Cancels the earlier request first, so its listener cannot switch visibility on the
            // reused holder after this reset.
            CoilUtils.dispose(binding.ivProviderLogo)
            val logoBackground = if (isPg) {
                R.drawable.bg_home_provider_logo_pg
            } else {
                R.drawable.bg_home_provider_logo
            }
            binding.ivProviderLogo.setBackgroundResource(logoBackground)
            binding.tvProviderLogo.setBackgroundResource(logoBackground)
            binding.ivProviderLogo.scaleType = if (isPg) {
                ImageView.ScaleType.CENTER_CROP
            } else {
                ImageView.ScaleType.FIT_CENTER
            }
            // Clears the previous provider's logo so it does not show while the new one loads.
            binding.ivProviderLogo.setImageDrawable(null)
            if (logoUrl != null) {
                binding.ivProviderLogo.load(logoUrl) {
                    placeholder(ColorDrawable(Color.TRANSPARENT))
                    error(ColorDrawable(Color.TRANSPARENT))
                    crossfade(false)
                    // On error the fallback replaces the image. On success, visibility is restored
                    // because a fallback may have hidden the image view.
                    listener(
                        onError = { _, _ -> showProviderFallback(item) },
                        onSuccess = { _, _ ->
                            binding.ivProviderLogo.visibility = View.VISIBLE
                            binding.tvProviderLogo.visibility = View.GONE
                        }
                    )
                }
            } else {
                showProviderFallback(item)
            }

            // Reassigned on every bind so the callback receives the item now in this row.
            binding.root.setOnClickListener {
                onClick(item)
            }
        }

        fun bindSelection(item: PGXProviderInfo) {
            val platform = item.platform.trim().ifBlank { "pgx" }
            binding.root.isSelected =
                item.vendorCode.equals(selectedVendorCode, ignoreCase = true) &&
                    platform.equals(selectedPlatform, ignoreCase = true)
        }

        fun recycle() {
            CoilUtils.dispose(binding.ivProviderLogo)
            binding.ivProviderLogo.setImageDrawable(null)
            binding.root.setOnClickListener(null)
        }

        /**
         * Uses the catalog icon for this vendor code and provider when there is one. Otherwise it
         * hides the image and shows a text label.
         */
        private fun showProviderFallback(item: PGXProviderInfo) {
            val localIconRes = ElectronicProviderCatalog.localIcon(item.vendorCode, item.provider)
            if (localIconRes != null) {
                binding.ivProviderLogo.setImageResource(localIconRes)
                binding.ivProviderLogo.visibility = View.VISIBLE
                binding.tvProviderLogo.visibility = View.GONE
            } else {
                binding.ivProviderLogo.visibility = View.GONE
                binding.tvProviderLogo.visibility = View.VISIBLE
                // Takes the first non-blank of logoText, provider and vendorCode after trimming;
                // e.g. logoText " ", provider "" and vendorCode " ab " show "ab".
                binding.tvProviderLogo.text = item.logoText.trim().ifBlank { item.provider.trim().ifBlank { item.vendorCode.trim() } }
                binding.tvProviderLogo.setTextColor("#424653".toColorInt())
            }
        }
    }

    private companion object {
        /**
         * Passed with notifyItemChanged and looked for in the payload list of onBindViewHolder.
         */
        const val SELECTION_PAYLOAD = "provider-selection"
    }
}
