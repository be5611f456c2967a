/*
 * Renders support chat messages, placing each one on the right or the left depending on whether
 * its senderRole matches the side this account stands for. submitList replaces the messages and,
 * if given, both avatar URLs, then rebinds every row. Each row is bound in MessageViewHolder,
 * which picks alignment, avatar, bubble style and text or image content from the message alone.
 */
package com.ralvolix.ui.chat

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.ralvolix.R
import com.ralvolix.databinding.ItemSupportMessageBinding
import com.ralvolix.model.SupportMessage
import com.ralvolix.utils.ImageUrlResolver

class SupportMessageAdapter(
    private val supportAccount: Boolean
) : RecyclerView.Adapter<SupportMessageAdapter.MessageViewHolder>() {

    private var items: List<SupportMessage> = emptyList()
    private var userAvatarUrl: String = ""
    private var supportAvatarUrl: String = ""

    /**
     * The avatar parameters default to the current values, so callers can update messages without
     * resending avatars.
     */
    fun submitList(messages: List<SupportMessage>, userAvatar: String = userAvatarUrl, supportAvatar: String = supportAvatarUrl) {
        items = messages
        userAvatarUrl = userAvatar
        supportAvatarUrl = supportAvatar
        // The adapter does no diffing, so every submission rebinds all visible rows.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = ItemSupportMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class MessageViewHolder(
        private val binding: ItemSupportMessageBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: SupportMessage) {
            // A message is "mine" when it was sent by the side this account represents
            val mine = if (supportAccount) message.senderRole == "support" else message.senderRole == "user"
            binding.messageRow.gravity = if (mine) Gravity.END else Gravity.START
            binding.messageContent.gravity = if (mine) Gravity.END else Gravity.START
            binding.ivAvatarLeft.isVisible = !mine
            binding.ivAvatarRight.isVisible = mine

            // The avatar follows the sender's role, not the side of the row: any role other than
            // "support" gets the user avatar.
            val avatarUrl = if (message.senderRole == "support") supportAvatarUrl else userAvatarUrl
            val avatarView = if (mine) binding.ivAvatarRight else binding.ivAvatarLeft
            // A blank URL is passed as null rather than resolved, so the placeholder and error
            // drawables cover missing avatars.
            avatarView.load(avatarUrl.takeIf { it.isNotBlank() }?.let { ImageUrlResolver.resolve(it) }) {
                crossfade(true)
                placeholder(R.drawable.app_logo)
                error(R.drawable.app_logo)
            }

            // Own messages hide the sender name; only the other side's rows show it.
            binding.tvSender.isGone = mine
            binding.tvSender.text = message.senderName
            binding.tvContent.text = message.content
            val isImage = message.contentType == "image"
            binding.tvContent.isVisible = !isImage
            binding.ivContent.isVisible = isImage
            if (isImage) {
                // For image messages the content field holds the image location, which is resolved
                // before loading.
                binding.ivContent.load(ImageUrlResolver.resolve(message.content)) {
                    crossfade(true)
                    placeholder(android.R.drawable.ic_menu_gallery)
                    error(android.R.drawable.ic_dialog_alert)
                }
            }
            // Emoji messages use larger text (28 versus 16).
            binding.tvContent.textSize = if (message.contentType == "emoji") 28f else 16f
            binding.tvContent.setTextColor(if (mine) Color.WHITE else Color.rgb(36, 38, 43))
            binding.tvContent.setBackgroundResource(
                if (mine) R.drawable.bg_support_message_mine else R.drawable.bg_support_message_other
            )
            // An ISO-style value such as yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm by swapping
            // the T and keeping 16 characters.
            binding.tvTime.text = message.createdAt.replace('T', ' ').take(16)
        }
    }
}
