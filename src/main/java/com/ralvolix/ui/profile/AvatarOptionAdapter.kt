/*
 * Shows a list of avatar choices and tracks the selected one by asset id. Each bind compares the
 * row's id with the stored selection to draw a stroke, then loads the image through
 * ImageUrlResolver, using the profile icon while loading, on error and when the URL is null.
 * Tapping a row stores its id, redraws every row, then reports the asset to onSelected. updateData
 * replaces the list and the selection together.
 */
package com.ralvolix.ui.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralvolix.R
import com.ralvolix.databinding.ItemAvatarOptionBinding
import com.ralvolix.model.AvatarAsset
import com.ralvolix.utils.ImageUrlResolver

class AvatarOptionAdapter(
    private var items: List<AvatarAsset>,
    private var selectedAvatarAssetId: String,
    private val onSelected: (AvatarAsset) -> Unit
) : RecyclerView.Adapter<AvatarOptionAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ItemAvatarOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
            
        fun bind(item: AvatarAsset) {
            val isSelected = item.id == selectedAvatarAssetId
            
            binding.tvAvatarName.text = item.name
            
            // Highlight selection
            binding.cardAvatar.strokeWidth = if (isSelected) 4 else 0
            binding.cardAvatar.strokeColor = if (isSelected) binding.root.context.getColor(R.color.primary) else binding.root.context.getColor(android.R.color.transparent)
            
            // Load Avatar
            binding.ivAvatar.load(ImageUrlResolver.resolve(item.imageUrl)) {
                placeholder(R.drawable.ic_profile)
                error(R.drawable.ic_profile)
                fallback(R.drawable.ic_profile)
                crossfade(true)
            }
            
            binding.root.setOnClickListener {
                selectedAvatarAssetId = item.id
                // A full refresh is needed because the previously selected row must lose its
                // stroke, and its position is not tracked.
                notifyDataSetChanged()
                onSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAvatarOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
    
    fun updateData(newItems: List<AvatarAsset>, newSelectedAvatarAssetId: String) {
        items = newItems
        selectedAvatarAssetId = newSelectedAvatarAssetId
        notifyDataSetChanged()
    }
}
