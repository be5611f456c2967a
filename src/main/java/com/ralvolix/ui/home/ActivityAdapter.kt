/*
 * Binds promotions to item rows through ListAdapter, which diffs them by id and by equality, and
 * reports the tapped promotion to onClick.
 */
package com.ralvolix.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralvolix.R
import com.ralvolix.databinding.ItemActivityBinding
import com.ralvolix.model.Promotion
import com.ralvolix.utils.ImageUrlResolver

/**
 * 优惠活动列表：缩略图、标题和发布日期，点击回调所点的活动。
 */
class ActivityAdapter(
    private val onClick: (Promotion) -> Unit
) : ListAdapter<Promotion, ActivityAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(
        private val binding: ItemActivityBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(promotion: Promotion) {
            binding.tvActivityTitle.text = promotion.title.orEmpty()
            // Keeps the text before the first T, so an ISO-style timestamp shows only its date
            // part; a value with no T is shown whole.
            binding.tvActivityTime.text = promotion.createdAt.substringBefore("T")
            // Promotion carries no limited flag (only PromotionInfo does).
            binding.tvTagLimited.visibility = View.GONE
            // The same placeholder drawable is shown while the image loads and if loading fails.
            binding.ivActivityImage.load(ImageUrlResolver.resolve(promotion.thumbnailUrl)) {
                placeholder(R.drawable.bg_banner_placeholder)
                error(R.drawable.bg_banner_placeholder)
            }
            binding.root.setOnClickListener { onClick(promotion) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Promotion>() {
            // The same id means the same row; a change in any other field only rebinds that row.
            override fun areItemsTheSame(oldItem: Promotion, newItem: Promotion) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Promotion, newItem: Promotion) = oldItem == newItem
        }
    }
}
