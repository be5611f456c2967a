/*
 * Shows one row per comment and replaces the whole list through submitList with a full rebind.
 * Each row shows an avatar letter, the name, the content and a lightly cleaned timestamp.
 */
package com.ralvolix.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.ralvolix.databinding.ItemAnnouncementCommentBinding
import com.ralvolix.model.AnnouncementComment

class AnnouncementCommentAdapter : RecyclerView.Adapter<AnnouncementCommentAdapter.ViewHolder>() {
    private var items: List<AnnouncementComment> = emptyList()

    class ViewHolder(private val binding: ItemAnnouncementCommentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AnnouncementComment) {
            // There is no default name here, so a blank nickname and username give a blank name
            // and the "客" avatar.
            val name = item.nickname.ifBlank { item.username }
            binding.tvCommentAvatar.text = name.firstOrNull()?.toString()?.uppercase() ?: "客"
            binding.tvCommentName.text = name
            binding.tvCommentContent.text = item.content
            // The time is neither zone-converted nor shortened. "yyyy-MM-ddTHH:mm:ss.SSSZ" becomes
            // "yyyy-MM-dd HH:mm:ss", and offsets such as "+08:00" stay.
            binding.tvCommentTime.text = item.createdAt.replace("T", " ").substringBefore(".").removeSuffix("Z")
        }
    }

    fun submitList(newItems: List<AnnouncementComment>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAnnouncementCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
