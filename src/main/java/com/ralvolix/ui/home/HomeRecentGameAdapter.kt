/*
 * Lists up to three recently played games, each tile with a thumbnail and a title. submitList
 * removes certain MINI and lobby entries, keeps the first three that remain and refreshes the
 * whole list. Each bind cancels any earlier image request, then loads the thumbnail through Coil
 * with a placeholder drawable for missing or failed images. Clicking a tile passes its game to
 * onItemClick.
 */
package com.ralvolix.ui.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.util.CoilUtils
import com.ralvolix.R
import com.ralvolix.databinding.ItemHomeRecentGameBinding
import com.ralvolix.ui.game.PGLobbyGame
import com.ralvolix.utils.ImageUrlResolver

class HomeRecentGameAdapter(
    private val onItemClick: (PGLobbyGame) -> Unit
) : RecyclerView.Adapter<HomeRecentGameAdapter.ViewHolder>() {

    private var items: List<PGLobbyGame> = emptyList()

    fun submitList(value: List<PGLobbyGame>) {
        // Drops the vendor "mini-canada28", MINI games whose id is "canada28" or "lobby", and the
        // "board-poker" lobby. Filtering happens before take(3), so if the second of five games is
        // dropped, the first, third and fourth are shown.
        items = value
            .filterNot { game ->
                game.vendorCode.equals("mini-canada28", ignoreCase = true) ||
                    (game.category.equals("MINI", ignoreCase = true) &&
                        (game.gameId.equals("canada28", ignoreCase = true) ||
                            game.gameId.equals("lobby", ignoreCase = true))) ||
                    (game.vendorCode.equals("board-poker", ignoreCase = true) &&
                        game.gameId.equals("lobby", ignoreCase = true))
            }
            .take(3)
        // No diffing; every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHomeRecentGameBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    override fun onViewRecycled(holder: ViewHolder) {
        holder.recycle()
        super.onViewRecycled(holder)
    }

    inner class ViewHolder(
        private val binding: ItemHomeRecentGameBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PGLobbyGame) {
            // MINI games are fit inside the tile; all others are cropped to fill it.
            binding.ivRecentGameIcon.scaleType = if (item.category.equals("MINI", ignoreCase = true)) {
                ImageView.ScaleType.FIT_CENTER
            } else {
                ImageView.ScaleType.CENTER_CROP
            }
            val imageUrl = ImageUrlResolver.resolve(item.thumbnailUrl)
            val placeholder = ColorDrawable(Color.TRANSPARENT)
            // Cancels the previous request and shows a transparent drawable, so a recycled tile
            // never shows another game's thumbnail.
            CoilUtils.dispose(binding.ivRecentGameIcon)
            binding.ivRecentGameIcon.setImageDrawable(placeholder)
            // The Coil error and fallback drawables cover failed loads; a null URL skips Coil and
            // sets the placeholder at once.
            if (imageUrl != null) {
                binding.ivRecentGameIcon.load(imageUrl) {
                    placeholder(placeholder)
                    error(R.drawable.pgx_game_placeholder)
                    fallback(R.drawable.pgx_game_placeholder)
                    crossfade(false)
                }
            } else {
                binding.ivRecentGameIcon.setImageResource(R.drawable.pgx_game_placeholder)
            }
            binding.tvRecentGameName.text = item.title
            // Always hidden for this list.
            binding.viewPgLogoMask.visibility = View.GONE
            binding.root.setOnClickListener { onItemClick(item) }
        }

        fun recycle() {
            // Cancels the load and drops the image and listener so a detached holder keeps no
            // reference to its last game.
            CoilUtils.dispose(binding.ivRecentGameIcon)
            binding.ivRecentGameIcon.setImageDrawable(null)
            binding.root.setOnClickListener(null)
        }
    }
}
