package com.ralvolix.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralvolix.R
import com.ralvolix.databinding.ItemBannerBinding
import com.ralvolix.model.Banner
import com.ralvolix.utils.ImageUrlResolver

/**
 * 首页轮播图页面，点击回调所点的横幅。
 */
class BannerAdapter(
    private val onClick: (Banner) -> Unit
) : ListAdapter<Banner, BannerAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(
        private val binding: ItemBannerBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(banner: Banner) {
            binding.ivBanner.contentDescription = banner.title
            binding.ivBanner.load(ImageUrlResolver.resolve(banner.imageUrl)) {
                placeholder(R.drawable.bg_banner_placeholder)
                error(R.drawable.bg_banner_placeholder)
            }
            binding.root.setOnClickListener { onClick(banner) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Banner>() {
            override fun areItemsTheSame(oldItem: Banner, newItem: Banner) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Banner, newItem: Banner) = oldItem == newItem
        }
    }
}
