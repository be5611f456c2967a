/*
 * Renders announcement cards whose per-card UI state (expanded text, local like, the one open
 * action panel, attached comments) lives in adapter-level sets and a map keyed by announcement id,
 * not in the recycled views. Each tap changes that state and then calls notifyAnnouncementChanged,
 * which looks up the item's current position and asks RecyclerView to rebind it. bind then reads
 * the state back. Comments arrive separately through setComments. The host can dismiss the open
 * panel with closeActionPanel.
 */
package com.ralvolix.ui.home

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvolix.databinding.ItemAnnouncementBinding
import com.ralvolix.model.Announcement
import com.ralvolix.model.AnnouncementComment

import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class AnnouncementAdapter(
    private val onCommentClick: (Announcement) -> Unit,
    private val onItemClick: (Announcement) -> Unit = {},
) : RecyclerView.Adapter<AnnouncementAdapter.ViewHolder>() {

    // Replaced wholesale by submitList, so positions are always looked up by id rather than
    // cached.
    private var items: List<Announcement> = emptyList()
    // A present id means expanded. submitList does not clear these sets, so ids that survive a
    // refresh keep their state.
    private val expandedIds = mutableSetOf<String>()
    private val likedIds = mutableSetOf<String>()
    private val commentsByAnnouncement = mutableMapOf<String, List<AnnouncementComment>>()
    // Holds the id of the only card whose action panel is shown, or null for none.
    private var openActionId: String? = null

    inner class ViewHolder(private val binding: ItemAnnouncementBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Announcement) {
            // Three collapsed lines fit at most two line breaks, so a toggle is shown only past 60
            // characters or with three or more breaks.
            val expandable = item.content.length > 60 ||
                item.content.count { it == '\n' } >= 3
            val expanded = expandedIds.contains(item.id)
            val liked = likedIds.contains(item.id)
            val comments = commentsByAnnouncement[item.id].orEmpty()

            binding.tvTitle.text = item.title.ifBlank { "公告通知" }
            binding.tvContent.text = item.content
            // Integer.MAX_VALUE lifts the line cap when expanded.
            binding.tvContent.maxLines = if (expanded) Integer.MAX_VALUE else 3
            binding.tvContent.ellipsize = if (expanded) null else TextUtils.TruncateAt.END
            binding.tvExpand.visibility = if (expandable) View.VISIBLE else View.GONE
            binding.tvExpand.text = if (expanded) "收起" else "全文"
            binding.tvTime.text = formatAnnouncementTime(item.createdAt)
            binding.actionPanel.visibility = if (openActionId == item.id) View.VISIBLE else View.GONE
            binding.tvLikeAction.text = if (liked) "取消" else "点赞"
            binding.likeSummary.visibility = if (liked) View.VISIBLE else View.GONE
            // Hidden when the card is neither liked nor has comments.
            binding.socialArea.visibility = if (liked || comments.isNotEmpty()) View.VISIBLE else View.GONE
            renderComments(comments)

            binding.root.setOnClickListener { onItemClick(item) }
            binding.tvExpand.setOnClickListener {
                // add returns false when the id is already present, so this one line toggles the
                // state.
                if (!expandedIds.add(item.id)) expandedIds.remove(item.id)
                notifyAnnouncementChanged(item.id)
            }
            binding.ivMore.setOnClickListener {
                // The previous id is kept so its card is rebound to hide its panel. With A open
                // and B tapped, both A and B rebind. Tapping B again sets null and rebinds only B.
                val oldId = openActionId
                openActionId = if (openActionId == item.id) null else item.id
                oldId?.takeIf { it != item.id }?.let(::notifyAnnouncementChanged)
                notifyAnnouncementChanged(item.id)
            }
            binding.actionLike.setOnClickListener {
                if (!likedIds.add(item.id)) likedIds.remove(item.id)
                openActionId = null
                notifyAnnouncementChanged(item.id)
            }
            binding.actionComment.setOnClickListener {
                openActionId = null
                notifyAnnouncementChanged(item.id)
                // The panel is closed and rebound before the callback runs.
                onCommentClick(item)
            }
        }

        private fun renderComments(comments: List<AnnouncementComment>) {
            // Recycled holders still carry the previous item's comment views, so they are cleared
            // before adding new ones.
            binding.commentsContainer.removeAllViews()
            comments.forEach { comment ->
                val name = comment.nickname.ifBlank { comment.username }.ifBlank { "用户" }
                val textView = TextView(binding.root.context).apply {
                    setTextColor(Color.rgb(34, 34, 34))
                    textSize = 11f
                    setIncludeFontPadding(false)
                    setPadding(0, dp(3), 0, dp(3))
                    text = SpannableStringBuilder("$name: ${comment.content}").apply {
                        // The span end is name.length + 1, so it colours the name plus the colon.
                        // For "Amy" that covers indices 0–3, "Amy:".
                        setSpan(
                            ForegroundColorSpan(Color.rgb(88, 107, 150)),
                            0,
                            name.length + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                }
                binding.commentsContainer.addView(textView)
            }
        }

        private fun dp(value: Int): Int {
            val density = binding.root.resources.displayMetrics.density
            // Adding 0.5 rounds to the nearest pixel. For 3dp at density 2.75: 8.25 + 0.5 = 8.75,
            // which becomes 8.
            return (value * density + 0.5f).toInt()
        }
    }

    fun submitList(newItems: List<Announcement>) {
        items = newItems
        // There is no diffing, so every visible row rebinds.
        notifyDataSetChanged()
    }

    fun setComments(announcementId: String, comments: List<AnnouncementComment>) {
        // Replaces any earlier list for this id. If the id is not in items, the list is stored but
        // nothing rebinds.
        commentsByAnnouncement[announcementId] = comments
        notifyAnnouncementChanged(announcementId)
    }

    fun closeActionPanel() {
        val id = openActionId ?: return
        openActionId = null
        notifyAnnouncementChanged(id)
    }

    private fun notifyAnnouncementChanged(id: String) {
        val index = items.indexOfFirst { it.id == id }
        // Ids absent from the current list are ignored silently.
        if (index >= 0) notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAnnouncementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    private fun formatAnnouncementTime(raw: String): String {
        return try {
            val zone = ZoneId.of("Asia/Shanghai")
            // The text must carry an offset or "Z". Any parse failure falls through to the catch
            // branch.
            val dateTime = OffsetDateTime.parse(raw).atZoneSameInstant(zone)
            val now = ZonedDateTime.now(zone)
            val minutes = Duration.between(dateTime, now).toMinutes()
            // A time 45 minutes ago gives "45分钟前". Three hours earlier on the same local day gives
            // "HH:mm". Future timestamps give negative minutes and show "刚刚".
            if (minutes < 1) "刚刚"
            else if (minutes < 60) "${minutes}分钟前"
            else if (dateTime.toLocalDate() == now.toLocalDate()) dateTime.format(DateTimeFormatter.ofPattern("HH:mm"))
            else if (dateTime.toLocalDate() == now.toLocalDate().minusDays(1)) dateTime.format(DateTimeFormatter.ofPattern("昨天 HH:mm"))
            else if (dateTime.year == now.year) dateTime.format(DateTimeFormatter.ofPattern("MM-dd HH:mm"))
            else dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        } catch (e: Exception) {
            // Turns the "yyyy-MM-ddTHH:mm:ss.SSSZ" shape into "yyyy-MM-dd HH:mm" by swapping T,
            // dropping the fraction and Z, and keeping 16 characters.
            raw.replace("T", " ").substringBefore(".").removeSuffix("Z").take(16)
        }
    }
}
