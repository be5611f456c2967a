/*
 * Binds draw-history records of type Issue into RecyclerView rows, showing a display issue number,
 * a Shanghai-time timestamp, the first three winning numbers, their sum and a big/small odd/even
 * summary. The adapter holds the current list, which submitList replaces wholesale, and each bind
 * call derives every row field afresh from one Issue. For hash28 and miaomiao28 items the row also
 * shows the block-number label and the last ten characters of the draw hash, which a tap copies to
 * the clipboard. The verify view shows only when a non-blank hash exists and passes the item to
 * the caller's onVerifyClick.
 */
package com.ralvolix.ui.game

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.ralvolix.databinding.ItemDrawHistoryBinding
import com.ralvolix.model.Issue
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * onVerifyClick is invoked only from the verify view of rows whose trimmed hash is non-empty.
 */
class DrawHistoryAdapter(
    private val onVerifyClick: (Issue) -> Unit
) :
    RecyclerView.Adapter<DrawHistoryAdapter.ViewHolder>() {
    /**
     * Holds the exact list reference passed to submitList.
     */
    private var items: List<Issue> = emptyList()

    fun submitList(newItems: List<Issue>) {
        items = newItems
        // Every row is redrawn, since no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDrawHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemDrawHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Issue) {
            // A null list is treated as empty, so each missing position shows "-".
            val nums = item.winningNumbers ?: emptyList()
            val displayIssueId = buildDisplayIssueId(item)
            binding.tvIssueId.text = "${displayIssueId}期"
            // Falls back to openedAt while the issue has no settlement time.
            binding.tvIssueTime.text = formatStoredIssueTime(item.settledAt ?: item.openedAt)
            binding.tvIssueSummary.text = buildSummary(item)
            binding.tvResultNum1.text = nums.getOrNull(0)?.toString() ?: "-"
            binding.tvResultNum2.text = nums.getOrNull(1)?.toString() ?: "-"
            binding.tvResultNum3.text = nums.getOrNull(2)?.toString() ?: "-"
            binding.tvResultSum.text = item.sum?.toString() ?: "-"
            val hash = item.hash?.trim().orEmpty()
            val hasHash = hash.isNotEmpty()
            // INVISIBLE rather than GONE keeps the verify view's space in the row layout.
            binding.tvIssueVerify.visibility = if (hasHash) View.VISIBLE else View.INVISIBLE
            // The listener is set again on every bind, so a recycled holder checks hasHash for its
            // current item.
            binding.tvIssueVerify.setOnClickListener {
                if (hasHash) onVerifyClick(item)
            }

            val isHashGame = item.game.equals("hash28", ignoreCase = true) ||
                item.game.equals("miaomiao28", ignoreCase = true)
            val showHash = isHashGame && hasHash
            val sourceIssueId = item.sourceIssueId?.trim().orEmpty()
            // Shown only for the two hash games with a non-blank sourceIssueId; the text is set
            // even when hidden.
            binding.tvIssueBlock.visibility = if (isHashGame && sourceIssueId.isNotEmpty()) View.VISIBLE else View.GONE
            binding.tvIssueBlock.text = "TRON区块号：$sourceIssueId"

            binding.tvIssueHash.visibility = if (showHash) View.VISIBLE else View.GONE
            // 显示后 10 位
            binding.tvIssueHash.text = "本期开奖哈希：${if (hash.length > 10) "..." else ""}${hash.takeLast(10)}"
            // Passing null clears any copy listener left from an item previously bound to this
            // recycled holder.
            binding.tvIssueHash.setOnClickListener(if (showHash) View.OnClickListener { copyHash(hash) } else null)
        }

        private fun copyHash(hash: String) {
            val context = binding.root.context
            // If the service is not a ClipboardManager nothing is copied, but the toast still
            // shows.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText("draw_hash", hash))
            Toast.makeText(context, "本期开奖哈希已复制", Toast.LENGTH_SHORT).show()
        }

        private fun buildSummary(item: Issue): String {
            // The summary needs settled status, at least three winning numbers and a sum, and
            // otherwise shows pending text.
            if (!isSettledIssueForDisplay(item)) {
                return "待开奖"
            }
            val sum = item.sum ?: return "待开奖"
            // A sum of 14 gives 大双, and a sum of 13 gives 小单.
            val big = if (sum >= 14) "大" else "小"
            val odd = if (sum % 2 == 0) "双" else "单"
            return "$big$odd"
        }

        private fun isSettledIssueForDisplay(item: Issue): Boolean {
            val winningNumbers = item.winningNumbers ?: emptyList()
            return item.status.equals("settled", ignoreCase = true) &&
                winningNumbers.size >= 3 &&
                item.sum != null
        }

        /**
         * Chooses the issue label per game: miaomiao28 formats its opening time, hash28 combines
         * or extracts digits, and the others prefer sourceIssueId, then id.
         */
        private fun buildDisplayIssueId(item: Issue): String {
            // miaomiao28 使用 openedAt 的时间格式：yyyyMMddHHmmss
            if (item.game.equals("miaomiao28", ignoreCase = true)) {
                // Falls back to the raw id when openedAt is not an ISO offset date-time.
                return formatMiaoIssueId(item.openedAt) ?: item.id
            }
            // hash28 从 openedAt 提取 12 位格式：YYYYMMDDHHMM
            if (item.game.equals("hash28", ignoreCase = true)) {
                // id 为 12 位数字时，用 openedAt 的日期拼接 id 的后 4 位
                if (item.id.length == 12 && item.id.all { it.isDigit() }) {
                    val date = try {
                        // With id "202401011234" and openedAt "2024-01-02T00:30:00+08:00" this
                        // yields "20240102", giving "202401021234": the Shanghai date replaces the
                        // id's first eight digits.
                        OffsetDateTime.parse(item.openedAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                            .atZoneSameInstant(ZoneId.of("Asia/Shanghai"))
                            .format(DateTimeFormatter.ofPattern("yyyyMMdd", Locale.CHINA))
                    } catch (_: Exception) {
                        null
                    }
                    // A parse failure leaves the 12-digit id unchanged.
                    return if (date != null) date + item.id.takeLast(4) else item.id
                }
                // 从 openedAt 提取 YYYYMMDDHHMM 格式（12 位）
                val fromOpenedAt = item.openedAt
                    .filter { it.isDigit() }
                    .takeIf { it.length >= 12 }
                    ?.substring(0, 12)
                // "2024-01-01T12:34:56Z" filters to "20240101123456" and keeps "202401011234",
                // with no time-zone conversion on this path.
                if (fromOpenedAt != null) {
                    return fromOpenedAt
                }
                // 如果都失败，尝试使用 sourceIssueId
                return item.sourceIssueId?.takeIf { it.isNotBlank() } ?: item.id
            }
            // 其他游戏
            return item.sourceIssueId?.takeIf { it.isNotBlank() } ?: item.id
        }

        /**
         * Converts an ISO offset timestamp to Asia/Shanghai time, so "2024-01-01T00:00:00Z"
         * becomes "2024-01-01 08:00:00".
         */
        private fun formatStoredIssueTime(raw: String): String {
            if (raw.isBlank()) return "--"
            return try {
                OffsetDateTime.parse(raw, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    .atZoneSameInstant(ZoneId.of("Asia/Shanghai"))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.CHINA))
            } catch (_: Exception) {
                // Unparseable input is only reshaped: "2024-01-01T08:00:00" becomes "2024-01-01
                // 08:00:00", cut to 19 characters.
                raw.replace("T", " ").removeSuffix("Z").take(19)
            }
        }

        private fun formatMiaoIssueId(raw: String): String? {
            return try {
                // "2024-01-01T00:00:00Z" yields "20240101080000" after shifting to Shanghai time.
                OffsetDateTime.parse(raw, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    .atZoneSameInstant(ZoneId.of("Asia/Shanghai"))
                    .format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss", Locale.CHINA))
            } catch (_: Exception) {
                null
            }
        }
    }
}
