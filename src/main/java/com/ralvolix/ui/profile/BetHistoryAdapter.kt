/*
 * Renders bet records as history rows showing game name, issue, time, bet detail, payout and
 * status. Records whose game or platform is pg or pgx get provider formatting: category and
 * provider game name instead of odds and bet type, and no winning numbers. Unsettled records stop
 * early with pending labels. Settled ones show the winning numbers, a copyable hash for hash28 and
 * miaomiao28, and a win or loss amount. submitList swaps the whole list and redraws every row.
 */
package com.ralvolix.ui.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ralvolix.R
import com.ralvolix.databinding.ItemBetHistoryBinding
import com.ralvolix.model.Bet

class BetHistoryAdapter : RecyclerView.Adapter<BetHistoryAdapter.ViewHolder>() {
    private var items = listOf<Bet>()

    /**
     * The match ignores case, so PG or Pgx in either field also counts.
     */
    private fun isProviderRecord(item: Bet): Boolean {
        return item.game.equals("pg", true) ||
            item.game.equals("pgx", true) ||
            item.platform.equals("pg", true) ||
            item.platform.equals("pgx", true)
    }

    fun submitList(newItems: List<Bet>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBetHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemBetHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Bet) {
            binding.tvHistoryGameName.text = formatGameName(item)
            // A null or blank issueNo falls back to issueId.
            binding.tvHistoryIssue.text = "期号：${item.issueNo?.takeIf { it.isNotBlank() } ?: item.issueId}"
            // Taking 16 characters of the normalized text keeps the date, hours and minutes of an
            // ISO-style timestamp and drops the seconds.
            binding.tvHistoryTime.text = formatDateTime(item.createdAt).take(16)
            val odds = if (isProviderBet(item)) {
                // For provider rows, a non-blank category becomes a "category · " prefix, except
                // when it is just pg or pgx.
                item.gameCategory?.trim()?.takeIf { it.isNotEmpty() && !it.equals("pgx", true) && !it.equals("pg", true) }?.let { "$it · " }.orEmpty()
            } else {
                item.oddsGroup?.trim()?.takeIf { it.isNotEmpty() }?.let { "倍数：$it " }.orEmpty()
            }
            val hiddenOddsForPg = if (isProviderBet(item)) "" else odds

            binding.tvHistoryDetail.text = if (isProviderBet(item)) {
                "游戏：${formatBetName(item)} / 下注：${"%.2f".format(item.stake)}"
            } else {
                "$hiddenOddsForPg${formatBetName(item)} [${"%.2f".format(item.stake)}]"
            }

            // Any status other than settled, null included, counts as pending. Both optional lines
            // are hidden first because a recycled view may still show them from an earlier row.
            if (!item.issueStatus.equals("settled", true)) {
                binding.tvHistoryWinningNumbers.isVisible = false
                binding.tvHistoryHash.isVisible = false
                binding.tvHistoryPayout.text = "待结算"
                binding.tvHistoryPayout.setTextColor(color(R.color.text_gray))
                binding.tvHistoryStatus.text = "待开奖"
                binding.tvHistoryStatus.setTextColor(color(R.color.primary))
                binding.tvHistoryStatus.setBackgroundResource(R.drawable.bg_pending_light_rounded_small)
                return
            }

            val winningNumbers = item.winningNumbers
            // If the list is null or has fewer than three numbers, the line is hidden rather than
            // showing a partial draw.
            if (!isProviderBet(item) && winningNumbers != null && winningNumbers.size >= 3) {
                binding.tvHistoryWinningNumbers.text = "开奖号码：${winningNumbers.joinToString(", ")} = ${item.winningSum}"
                binding.tvHistoryWinningNumbers.isVisible = true
            } else {
                binding.tvHistoryWinningNumbers.isVisible = false
            }

            val hash = item.hash.orEmpty().trim()
            val isHash28 = item.game.equals("hash28", true) || item.game.equals("miaomiao28", true)

            if (isHash28 && hash.isNotEmpty()) {
                // Only the last 10 characters are shown, with a "..." prefix when the hash is
                // longer. For example, a 64-character hash shows "..." plus its final 10
                // characters, while a click copies the full hash.
                val prefix = if (hash.length > 10) "..." else ""
                binding.tvHistoryHash.text = "本期开奖哈希：$prefix${hash.takeLast(10)}"
                binding.tvHistoryHash.setOnClickListener { copyHash(hash) }
                binding.tvHistoryHash.isVisible = true
            } else {
                // Clearing the listener stops a recycled row from copying a hash that belongs to
                // another record.
                binding.tvHistoryHash.setOnClickListener(null)
                binding.tvHistoryHash.isVisible = false
            }

            // A win shows the payout as a gain, and a loss shows the stake as a loss, both with
            // two decimals.
            if (item.win) {
                binding.tvHistoryPayout.text = "+ ${"%.2f".format(item.payout)}"
                binding.tvHistoryPayout.setTextColor(color(R.color.primary))
                binding.tvHistoryStatus.text = "已中奖"
                binding.tvHistoryStatus.setTextColor(color(R.color.success))
                binding.tvHistoryStatus.setBackgroundResource(R.drawable.bg_success_light_rounded_small)
            } else {
                binding.tvHistoryPayout.text = "- ${"%.2f".format(item.stake)}"
                binding.tvHistoryPayout.setTextColor(color(R.color.error))
                binding.tvHistoryStatus.text = "未中奖"
                binding.tvHistoryStatus.setTextColor(color(R.color.error))
                binding.tvHistoryStatus.setBackgroundResource(R.drawable.bg_error_light_rounded_small)
            }
        }

        private fun color(resId: Int): Int {
            return ContextCompat.getColor(binding.root.context, resId)
        }

        private fun formatBetName(item: Bet): String {
            if (isProviderBet(item)) {
                // A null providerGameName, or one that is empty after trimming, falls back to
                // value.
                return item.providerGameName?.trim()?.ifEmpty { item.value } ?: item.value
            }

            // Unknown types show the raw type string. big_small and odd_even read the side from
            // value, and any other value maps to the second label.
            return when (item.type) {
                "big_odd" -> "大单"
                "big_even" -> "大双"
                "small_odd" -> "小单"
                "small_even" -> "小双"
                "big" -> "大"
                "small" -> "小"
                "odd" -> "单"
                "even" -> "双"
                "pair" -> "对子"
                "straight" -> "顺子"
                "half_straight" -> "半顺"
                "leopard" -> "豹子"
                "extreme_big" -> "极大"
                "extreme_small" -> "极小"
                "tiger" -> "虎"
                "dragon" -> "龙"
                "triple" -> "豹子"
                "big_small" -> if (item.value == "big") "大" else "小"
                "odd_even" -> if (item.value == "odd") "单" else "双"
                "exact" -> if (isProviderBet(item)) item.value else "数字 ${item.value}"
                else -> item.type
            }
        }

        private fun isProviderBet(item: Bet): Boolean = isProviderRecord(item)

        private fun formatGameName(item: Bet): String {
            if (isProviderBet(item)) {
                // Provider records without pgx in platform or game are labelled PG. pgx ones get
                // PGX plus the category: for example, category abc gives PGXabc, while blank, pg
                // or pgx give plain PGX.
                if (!item.platform.equals("pgx", true) && !item.game.equals("pgx", true)) return "PG"
                val provider = item.gameCategory?.trim().orEmpty()
                return if (provider.isBlank() || provider.equals("pgx", true) || provider.equals("pg", true)) "PGX" else "PGX$provider"
            }
            if (item.platform.equals("pgx", true) || item.game.equals("pgx", true)) {
                val provider = item.gameCategory?.trim().orEmpty()
                return if (provider.isBlank() || provider.equals("pgx", true)) "PGX" else "PGX·$provider"
            }
            if (item.game.equals("pg", true)) return "PG电子"
            val isCanada = item.game.equals("canada28", true)
            if (isCanada) return "加拿大28"
            return if (item.game.equals("hash28", true)) {
                "哈希28"
            } else if (item.game.equals("miaomiao28", true)) {
                "妙妙28"
            } else if (item.game.equals("btc28", true)) {
                "BTC28"
            } else {
                "28彩票"
            }
        }

        private fun formatDateTime(raw: String?): String {
            // Replaces every T with a space, drops Z, trims and caps the result at 19 characters.
            // A null input gives an empty string.
            return raw.orEmpty().replace("T", " ").replace("Z", "").trim().take(19)
        }

        private fun copyHash(hash: String) {
            // The as? cast yields null when no ClipboardManager comes back, and then the copy is
            // skipped while the toast still shows.
            val clipboard = binding.root.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText("draw_hash", hash))
            Toast.makeText(binding.root.context, "本期开奖哈希已复制", Toast.LENGTH_SHORT).show()
        }
    }
}
