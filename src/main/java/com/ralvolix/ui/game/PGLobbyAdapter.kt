/*
 * Shows lobby games as list rows: ListAdapter diffs each submitted list with DIFF_CALLBACK,
 * onBindViewHolder hands the row's PGLobbyGame to ViewHolder.bind, and onViewRecycled calls
 * ViewHolder.recycle. bind loads the cover with Coil, fills the title, English name and provider
 * texts, and wires the click to onItemClick. Games that isWgGame matches get a transparent
 * placeholder and error logging instead of the standard placeholder drawable.
 */
package com.ralvolix.ui.game

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.util.CoilUtils
import com.ralvolix.R
import com.ralvolix.databinding.ItemPgLobbyGameBinding
import com.ralvolix.utils.ImageUrlResolver

/**
 * PG 游戏 RecyclerView 适配器
 */
class PGLobbyAdapter(
    private val onItemClick: (PGLobbyGame) -> Unit,
) : ListAdapter<PGLobbyGame, PGLobbyAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Item identity uses three keys, while content changes fall back to the game's own
         * equality.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PGLobbyGame>() {
            override fun areItemsTheSame(
                oldItem: PGLobbyGame,
                newItem: PGLobbyGame,
            ): Boolean {
                // All three keys ignore case, so "PGX"/"pgx" rows count as the same item and are
                // updated in place rather than removed and reinserted.
                return oldItem.platform.equals(newItem.platform, ignoreCase = true) &&
                    oldItem.vendorCode.equals(newItem.vendorCode, ignoreCase = true) &&
                    oldItem.gameId.equals(newItem.gameId, ignoreCase = true)
            }

            override fun areContentsTheSame(
                oldItem: PGLobbyGame,
                newItem: PGLobbyGame,
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPgLobbyGameBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Cancels the cover load and drops the click listener before the holder returns to the
        // pool.
        holder.recycle()
        super.onViewRecycled(holder)
    }

    inner class ViewHolder(
        private val binding: ItemPgLobbyGameBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PGLobbyGame) {
            val isWgGame = item.isWgGame()

            // Scale type and padding are reset on every bind because holders are reused across
            // games.
            binding.ivGameCover.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.ivGameCover.setPadding(0, 0, 0, 0)
            val imageUrl = ImageUrlResolver.resolve(item.thumbnailUrl)
            val placeholderRes = R.drawable.pgx_game_placeholder
            val blankDrawable = ColorDrawable(Color.TRANSPARENT)
            // Cancels any request still running for this view, so a late result from the previous
            // game cannot land on this row.
            CoilUtils.dispose(binding.ivGameCover)
            binding.ivGameCover.setImageDrawable(null)
            if (imageUrl != null) {
                binding.ivGameCover.load(imageUrl) {
                    // WG games show a transparent drawable while loading, on error and when the
                    // data is null; other games show the standard placeholder.
                    if (isWgGame) {
                        placeholder(blankDrawable)
                        error(blankDrawable)
                        fallback(blankDrawable)
                    } else {
                        placeholder(placeholderRes)
                        error(placeholderRes)
                        fallback(placeholderRes)
                    }
                    // Failures are logged only for WG games, with the resolved URL and the
                    // throwable.
                    listener(
                        onError = { _, result ->
                            if (isWgGame) {
                                Log.e(
                                    "PGLobbyGameImage",
                                    "WG image failed: $imageUrl",
                                    result.throwable
                                )
                            }
                        }
                    )
                }
            } else if (isWgGame) {
                binding.ivGameCover.setImageDrawable(blankDrawable)
            } else {
                binding.ivGameCover.setImageResource(placeholderRes)
            }

            // 游戏标题
            binding.tvGameTitle.text = item.title
            binding.viewPgLogoMask.visibility = View.GONE

            // 辅助名称显示英文名，与标题相同时隐藏
            val englishName = item.englishName.trim()
            binding.tvGameEnglishName.text = englishName
            binding.tvGameEnglishName.visibility = if (
                englishName.isNotEmpty() &&
                !englishName.equals(item.title.trim(), ignoreCase = true)
            ) View.VISIBLE else View.GONE

            // 厂商显示
            binding.tvGameProvider.text = buildString {
                // Example: provider "PG" and providerType "Slot" give "PG · Slot"; a blank type
                // gives just "PG".
                append(item.provider)
                if (item.providerType.isNotBlank()) {
                    append(" · ")
                    append(item.providerType)
                }
            }

            // 仅 PGX 平台显示厂商
            binding.tvGameProvider.visibility = if (item.platform == "pgx") {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The lambda captures this bind's item, so each rebind replaces it.
            binding.root.setOnClickListener { onItemClick(item) }
        }

        fun recycle() {
            CoilUtils.dispose(binding.ivGameCover)
            binding.ivGameCover.setImageDrawable(null)
            binding.root.setOnClickListener(null)
        }
    }

    /**
     * Example: vendorCode "WG-Slots" and provider "X" give "wg-slots x"; the leading space makes "
     * wg" match a word starting with wg, so this returns true.
     */
    private fun PGLobbyGame.isWgGame(): Boolean {
        val descriptor = "$vendorCode $provider".lowercase()
        return descriptor.contains("slot-wg") || " $descriptor".contains(" wg")
    }
}
