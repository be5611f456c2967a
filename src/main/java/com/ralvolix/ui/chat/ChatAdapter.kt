/*
 * Shows a list of ChatItem rows. submitList swaps in the whole backing list and redraws every row,
 * and onBindViewHolder passes each item to ViewHolder.bind. bind fills the title, subtitle, avatar
 * and unread badge, and routes taps to the onItemClick callback given at construction.
 */
package com.ralvolix.ui.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralvolix.databinding.ItemChatBinding
import com.ralvolix.utils.ImageUrlResolver

/** 首页列表（与 item_chat.xml 中 id 一致：头像、标题、主副文案、未读角标）。 */
class ChatAdapter(
    private val onItemClick: (ChatItem) -> Unit
) : RecyclerView.Adapter<ChatAdapter.ViewHolder>() {

    private var items = listOf<ChatItem>()

    /**
     * The list reference is replaced without diffing, so every visible row is rebound; the
     * caller's list is kept as passed, not copied here.
     */
    fun submitList(newItems: List<ChatItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemChatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemChatBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ChatItem) {
            binding.tvTitle.text = item.title
            binding.tvSubtitle.text = item.subtitle
            // With a non-blank URL the avatar goes through ImageUrlResolver, and iconRes serves as
            // both placeholder and error image; otherwise iconRes is shown directly. Both branches
            // clear tint and padding, so a recycled row ends up with the same styling either way.
            if (item.avatarUrl.isNotBlank()) {
                binding.ivAvatar.imageTintList = null
                binding.ivAvatar.setPadding(0, 0, 0, 0)
                binding.ivAvatar.load(ImageUrlResolver.resolve(item.avatarUrl)) {
                    crossfade(true)
                    placeholder(item.iconRes)
                    error(item.iconRes)
                }
            } else {
                binding.ivAvatar.setImageResource(item.iconRes)
                binding.ivAvatar.setPadding(0, 0, 0, 0)
                binding.ivAvatar.imageTintList = null
            }
            if (item.unreadCount > 0) {
                binding.tvUnreadCount.visibility = android.view.View.VISIBLE
                // Counts above 99 are capped, so 150 shows "99+". A count of zero or below hides
                // the badge.
                binding.tvUnreadCount.text = if (item.unreadCount > 99) "99+" else "${item.unreadCount}"
            } else {
                binding.tvUnreadCount.visibility = android.view.View.GONE
            }
            // The online dot is hidden on every row, whatever the item holds.
            binding.viewOnlineStatus.visibility = android.view.View.GONE
            binding.root.setOnClickListener { onItemClick(item) }
        }
    }
}
