/*
 * Shows lobby games in a RecyclerView with two row layouts. Items whose category is "真人" get a
 * live row with local artwork. All other items get a game row whose thumbnail Coil loads from a
 * resolved URL. ListAdapter diffs each submitted list with DIFF_CALLBACK. Both holders clear their
 * image and click listener when recycled, so a reused row does not show or launch the previous
 * game. Clicks reach onItemClick only when the item's launchEnabled is true.
 */
package com.ralvolix.ui.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Precision
import coil.util.CoilUtils

import com.ralvolix.R
import com.ralvolix.databinding.ItemHomeLiveGameBinding
import com.ralvolix.databinding.ItemHomePgxGameBinding
import com.ralvolix.ui.game.PGLobbyGame
import com.ralvolix.utils.ImageUrlResolver

class HomePGXGameAdapter(
    private val onItemClick: (PGLobbyGame) -> Unit
) : ListAdapter<PGLobbyGame, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * The category test ignores case, so any other category value, including null-free variants in
     * other spellings, falls to the game layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position).category.equals("真人", ignoreCase = true)) VIEW_TYPE_LIVE else VIEW_TYPE_GAME

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_LIVE) {
            val binding = ItemHomeLiveGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            LiveViewHolder(binding)
        } else {
            val binding = ItemHomePgxGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            GameViewHolder(binding)
        }
    }

    /**
     * The live holder also receives the adapter position because its fallback artwork depends on
     * where the row sits.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LiveViewHolder -> holder.bind(getItem(position), position)
            is GameViewHolder -> holder.bind(getItem(position))
        }
    }

    /**
     * Disposing here stops a slow image request from finishing into a view that has already been
     * rebound to another game.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is LiveViewHolder -> holder.recycle()
            is GameViewHolder -> holder.recycle()
        }
        super.onViewRecycled(holder)
    }

    /**
     * Joins vendor code and provider, for example "slot-pg WG" becomes "slot-pg wg", which matches
     * " wg". The leading space added in the second test lets a marker that starts with "wg" match
     * too.
     */
    private fun isWgGame(game: PGLobbyGame): Boolean {
        val marker = "${game.vendorCode} ${game.provider}".lowercase()
        return marker.contains("slot-wg") || " $marker".contains(" wg")
    }

    inner class GameViewHolder(private val binding: ItemHomePgxGameBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PGLobbyGame) {
            val isWgGame = isWgGame(item)

            val imageUrl = ImageUrlResolver.resolve(item.thumbnailUrl)
            val placeholderRes = R.drawable.pgx_game_placeholder

            // Cancels any request still bound to the reused view and blanks it, so the previous
            // thumbnail is not briefly shown while the new one loads.
            CoilUtils.dispose(binding.ivGameArt)
            binding.ivGameArt.setImageDrawable(null)

            if (imageUrl != null) {
                val transparentErrorDrawable = ColorDrawable(Color.TRANSPARENT)

                val request = ImageRequest.Builder(binding.ivGameArt.context)
                    .data(imageUrl)
                    .target(binding.ivGameArt)
                    .size(360, 360)
                    .precision(Precision.INEXACT)
                    .apply {
                        // WG games use a transparent drawable for placeholder, error and fallback,
                        // so their tile stays empty instead of showing the shared placeholder art.
                        if (isWgGame) {
                            placeholder(transparentErrorDrawable)
                            error(transparentErrorDrawable)
                            fallback(transparentErrorDrawable)
                        } else {
                            placeholder(placeholderRes)
                            error(placeholderRes)
                            fallback(placeholderRes)
                        }
                    }
                    .listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {}

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {}

                        // Only WG failures are logged, with the resolved URL and the throwable.
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            if (isWgGame) {
                                Log.e("HomePGXGameImage", "WG image failed: $imageUrl", result.throwable)
                            }
                        }

                        override fun onCancel(request: ImageRequest) {}
                    })
                    .crossfade(false)
                    .build()

                // Enqueue runs asynchronously. Because the request targets ivGameArt, the dispose
                // calls in bind and recycle can cancel it.
                Coil.imageLoader(binding.ivGameArt.context).enqueue(request)
            } else {
                // With no resolved URL, no request is made and the same empty-or-placeholder
                // choice is applied directly.
                if (isWgGame) {
                    binding.ivGameArt.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
                } else {
                    binding.ivGameArt.setImageResource(placeholderRes)
                }
            }

            binding.tvGameName.setText(item.title)
            binding.tvGameName.visibility = android.view.View.VISIBLE
            binding.viewPgLogoMask.visibility = android.view.View.GONE
            // The listener captures this item and checks launchEnabled at click time.
            binding.root.setOnClickListener {
                if (item.launchEnabled) onItemClick(item)
            }
        }

        fun recycle() {
            CoilUtils.dispose(binding.ivGameArt)
            binding.ivGameArt.setImageDrawable(null)
            binding.root.setOnClickListener(null)
        }
    }

    inner class LiveViewHolder(private val binding: ItemHomeLiveGameBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PGLobbyGame, position: Int) {
            // The three known vendor codes map to their own art. Other codes pick by position: 0,
            // 1 and 2 give live_pp, live_pa and live_dg, and position 3 or later gives live_pp.
            val localLiveArt = when (item.vendorCode.lowercase()) {
                "casino-pragmatic" -> R.drawable.live_pp
                "casino-playace" -> R.drawable.live_pa
                "casino-dream" -> R.drawable.live_dg
                else -> when (position) {
                    in 0..2 -> intArrayOf(R.drawable.live_pp, R.drawable.live_pa, R.drawable.live_dg)[position]
                    else -> R.drawable.live_pp
                }
            }

            binding.ivLiveArt.setImageResource(localLiveArt)
            binding.ivLiveArt.contentDescription = item.title
            binding.root.setOnClickListener {
                if (item.launchEnabled) onItemClick(item)
            }
        }

        fun recycle() {
            binding.ivLiveArt.setImageDrawable(null)
            binding.root.setOnClickListener(null)
        }
    }

    private companion object {
        private const val VIEW_TYPE_GAME = 0
        private const val VIEW_TYPE_LIVE = 1

        /**
         * Rows count as the same game when platform, vendor code and game id all match, ignoring
         * case.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PGLobbyGame>() {
            override fun areItemsTheSame(oldItem: PGLobbyGame, newItem: PGLobbyGame): Boolean =
                oldItem.platform.equals(newItem.platform, true) &&
                    oldItem.vendorCode.equals(newItem.vendorCode, true) &&
                    oldItem.gameId.equals(newItem.gameId, true)

            // Uses PGLobbyGame equality, so any changed field, such as the title, makes the row
            // rebind.
            override fun areContentsTheSame(oldItem: PGLobbyGame, newItem: PGLobbyGame): Boolean =
                oldItem == newItem
        }
    }
}
