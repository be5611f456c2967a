/*
 * Renders BetFragment's RoomChatListItem entries, each either a timestamp or a ChatMessage. Every
 * row is the same vertical stack of sender, content and follow views built in code. Each bind call
 * sets the visibility, colour and size it needs, because a recycled row may have shown the other
 * kind. submitList diffs the old list against the new one before swapping them, and the follow
 * view passes only other players' bet orders to onFollowClick.
 */
package com.ralvolix.ui.game

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The room chat: time separators, players' messages and bet orders (with a follow button on
 * other players' orders), and draw results. Rows are built in code, one text block each.
 */
class RoomChatAdapter(
    private val onFollowClick: (RoomChatStore.ChatMessage) -> Unit
) : RecyclerView.Adapter<RoomChatAdapter.ViewHolder>() {

    /**
     * Replaced only through submitList, so the list and the adapter's change notifications stay in
     * step.
     */
    var items: List<BetFragment.RoomChatListItem> = emptyList()
        private set

    fun submitList(newItems: List<BetFragment.RoomChatListItem>) {
        // The diff runs synchronously on the calling thread. items must be swapped before
        // dispatch, so that the binds it triggers read the new list.
        val diff = DiffUtil.calculateDiff(RoomChatDiffCallback(items, newItems))
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    /**
     * viewType is ignored: one layout serves both item kinds, and binding hides whatever a kind
     * does not use.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 8 dp at the sides and 4 dp above and below, converted to pixels with the screen
            // density.
            val pad = (8 * density).toInt()
            setPadding(pad, pad / 2, pad, pad / 2)
        }
        val sender = TextView(context).apply { textSize = 11f; setTextColor(Color.GRAY) }
        val content = TextView(context).apply { textSize = 14f; setTextColor(Color.BLACK) }
        val follow = TextView(context).apply {
            text = "跟投"
            setTextColor(Color.parseColor("#FF1E6FD9"))
            setPadding(0, (4 * density).toInt(), 0, 0)
        }
        row.addView(sender)
        row.addView(content)
        row.addView(follow)
        return ViewHolder(row, sender, content, follow)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = items[position]) {
            is BetFragment.RoomChatListItem.Timestamp -> holder.bindTimestamp(item.timestampMillis)
            is BetFragment.RoomChatListItem.Message -> holder.bindMessage(item.value)
        }
    }

    inner class ViewHolder(
        private val row: LinearLayout,
        private val sender: TextView,
        val content: TextView,
        val follow: TextView
    ) : RecyclerView.ViewHolder(row) {

        fun bindTimestamp(millis: Long) {
            // In a vertical LinearLayout this gravity centres each child across the row.
            row.gravity = Gravity.CENTER_HORIZONTAL
            sender.visibility = android.view.View.GONE
            follow.visibility = android.view.View.GONE
            content.setTextColor(Color.GRAY)
            content.textSize = 11f
            // Formatted as HH:mm in Beijing time, whatever the device's zone.
            content.text = timeFormat.format(Date(millis))
        }

        fun bindMessage(message: RoomChatStore.ChatMessage) {
            // Own messages sit at the end side and others' at the start.
            row.gravity = if (message.isSelf) Gravity.END else Gravity.START
            // Colour and size are restored because this holder may last have shown a timestamp.
            content.setTextColor(Color.BLACK)
            content.textSize = 14f
            sender.visibility = android.view.View.VISIBLE
            sender.text = message.sender
            content.text = when (message.type) {
                RoomChatStore.MessageType.BET_ORDER -> buildString {
                    if (message.title.isNotBlank()) append(message.title).append('\n')
                    // Entries are joined with two spaces, and each is turned into text by
                    // BetFragmentConfirmFollowDetail.
                    append(message.followEntries.joinToString("  ", transform = BetFragmentConfirmFollowDetail()))
                }
                RoomChatStore.MessageType.DRAW_RESULT -> buildString {
                    if (message.title.isNotBlank()) append(message.title).append('\n')
                    // E.g. numbers [1, 2, 3], sum 6 and blank content give 1 + 2 + 3 = 6; a null
                    // sum leaves off the = part.
                    append(message.drawNumbers.joinToString(" + "))
                    message.drawSum?.let { append(" = ").append(it) }
                    if (message.content.isNotBlank()) append("  ").append(message.content)
                }
                else -> message.content
            }
            // Only other players' bet orders with at least one entry can be followed.
            val canFollow = message.type == RoomChatStore.MessageType.BET_ORDER &&
                !message.isSelf && message.followEntries.isNotEmpty()
            follow.visibility = if (canFollow) android.view.View.VISIBLE else android.view.View.GONE
            // The listener is cleared when the message cannot be followed, so a recycled row
            // cannot fire an earlier message's follow.
            follow.setOnClickListener(if (canFollow) android.view.View.OnClickListener { onFollowClick(message) } else null)
        }
    }

    private companion object {
        val timeFormat = SimpleDateFormat("HH:mm", Locale.CHINA).apply {
            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        }
    }
}
