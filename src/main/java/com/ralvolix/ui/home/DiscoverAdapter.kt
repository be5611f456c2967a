package com.ralvolix.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralvolix.R
import com.ralvolix.databinding.ItemDiscoverBinding
import com.ralvolix.utils.ImageUrlResolver

/**
 * 发现页列表：图标、标题、角标和预览图，点击回调所点的条目。
 */
class DiscoverAdapter(
    private val onClick: (DiscoverItem) -> Unit
) : ListAdapter<DiscoverItem, DiscoverAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemDiscoverBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(
        private val binding: ItemDiscoverBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DiscoverItem) {
            binding.ivDiscoverIcon.setImageResource(item.iconRes)
            binding.tvDiscoverTitle.text = item.title
            binding.tvBadge.text = item.badge.orEmpty()
            binding.tvBadge.visibility = if (item.badge.isNullOrBlank()) View.GONE else View.VISIBLE
            val preview = ImageUrlResolver.resolve(item.previewUrl)
            binding.ivPreview.visibility = if (preview != null) View.VISIBLE else View.GONE
            if (preview != null) {
                binding.ivPreview.load(preview) {
                    placeholder(R.drawable.bg_banner_placeholder)
                    error(R.drawable.bg_banner_placeholder)
                }
            }
            binding.ivArrow.visibility = if (item.hasArrow) View.VISIBLE else View.GONE
            binding.root.setOnClickListener { onClick(item) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<DiscoverItem>() {
            override fun areItemsTheSame(oldItem: DiscoverItem, newItem: DiscoverItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: DiscoverItem, newItem: DiscoverItem) = oldItem == newItem
        }
    }
}
