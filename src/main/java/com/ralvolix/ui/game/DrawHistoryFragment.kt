/*
 * Shows one game's draws between two picked dates, either as a list of settled issues or as trend
 * lines, and the tab clicks switch between the two. Each query asks the GameViewModel for one kind
 * of data. Both LiveData observers are registered once and drop any response for the tab not in
 * view, so a slow reply from the other tab cannot overwrite the screen. Date pickers only change
 * the labels; nothing is fetched until a tab or the query button is pressed, and only the button
 * rejects a start date after the end date.
 */
package com.ralvolix.ui.game

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvolix.databinding.FragmentDrawHistoryBinding
import com.ralvolix.model.Issue
import com.ralvolix.model.IssueTrend
import com.ralvolix.viewmodel.GameViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.ZoneId

/**
 * The draws of a game over a date range (Beijing days), as a list or as a trend; reached through
 * nav_draw_history with gameType and initialTab ("history" or "trend").
 */
@AndroidEntryPoint(Fragment::class)
class DrawHistoryFragment : Hilt_DrawHistoryFragment() {

    /**
     * Non-null only from onCreateView to onDestroyView; reading binding outside that span throws.
     */
    private var _binding: FragmentDrawHistoryBinding? = null
    private val binding get() = _binding!!
    private val viewModel: GameViewModel by viewModels()
    private lateinit var adapter: DrawHistoryAdapter

    private var gameType = "canada28"
    private var trendTab = false
    /**
     * Both ends start at today's date in Beijing, so the first query covers a single day.
     */
    private var startDate: LocalDate = LocalDate.now(BEIJING)
    private var endDate: LocalDate = startDate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDrawHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to canada28 and the history tab; any initialTab other than
        // trend means history.
        gameType = arguments?.getString("gameType") ?: "canada28"
        trendTab = arguments?.getString("initialTab") == "trend"
        adapter = DrawHistoryAdapter { issue -> openHashVerification(issue) }
        binding.recyclerDrawHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerDrawHistory.adapter = adapter
        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        binding.tvTabHistory.setOnClickListener { trendTab = false; query() }
        binding.tvTabTrend.setOnClickListener { trendTab = true; query() }
        binding.llStartDate.setOnClickListener { pickDate(startDate) { startDate = it; showDates() } }
        binding.llEndDate.setOnClickListener { pickDate(endDate) { endDate = it; showDates() } }
        binding.tvQueryData.setOnClickListener {
            if (startDate.isAfter(endDate)) {
                Toast.makeText(requireContext(), "开始日期不能晚于结束日期", Toast.LENGTH_SHORT).show()
            } else {
                query()
            }
        }
        viewModel.issues.observe(viewLifecycleOwner) { result ->
            if (trendTab) return@observe
            // Only settled issues are listed, matched without regard to case, and the count shown
            // is taken after filtering, e.g. 10 returned with 3 in another status shows 共7期.
            val issues = result.data.orEmpty().filter { it.status.equals("settled", ignoreCase = true) }
            // A failed call still falls through, so null data clears the list and shows the empty
            // view.
            if (result.code != 200) Toast.makeText(requireContext(), result.message, Toast.LENGTH_SHORT).show()
            adapter.submitList(issues)
            showCount(issues.size)
        }
        viewModel.trend.observe(viewLifecycleOwner) { result ->
            if (!trendTab) return@observe
            if (result.code != 200) Toast.makeText(requireContext(), result.message, Toast.LENGTH_SHORT).show()
            renderTrend(result.data.orEmpty())
        }
        showDates()
        query()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun pickDate(current: LocalDate, onPicked: (LocalDate) -> Unit) {
        // The dialog counts months from 0 and LocalDate from 1, hence the -1 going in and the +1
        // coming out; March is 2 in the dialog.
        DatePickerDialog(requireContext(), { _, year, month, day -> onPicked(LocalDate.of(year, month + 1, day)) },
            current.year, current.monthValue - 1, current.dayOfMonth).show()
    }

    private fun showDates() {
        binding.tvStartDate.text = startDate.toString()
        binding.tvEndDate.text = endDate.toString()
    }

    private fun query() = with(binding) {
        tvTabHistory.isSelected = !trendTab
        tvTabTrend.isSelected = trendTab
        recyclerDrawHistory.visibility = if (trendTab) View.GONE else View.VISIBLE
        svTrendContent.visibility = if (trendTab) View.VISIBLE else View.GONE
        tvEmpty.visibility = View.GONE
        // The header shows the range without a count until showCount adds it when the response
        // arrives.
        tvDateHeader.text = "$startDate 至 $endDate"
        if (trendTab) {
            viewModel.fetchGameTrend(gameType, 200, startDate.toString(), endDate.toString())
        } else {
            viewModel.fetchIssues(gameType, "history", startDate.toString(), endDate.toString())
        }
    }

    private fun showCount(count: Int) {
        binding.tvEmpty.visibility = if (count == 0) View.VISIBLE else View.GONE
        binding.tvDateHeader.text = "$startDate 至 $endDate  共${count}期"
    }

    private fun renderTrend(rows: List<IssueTrend>) {
        // Assumes the scroll view's first child is a LinearLayout, and the cast throws otherwise;
        // old rows are removed first, so a second query replaces rows rather than appending them.
        val content = binding.svTrendContent.getChildAt(0) as LinearLayout
        content.removeAllViews()
        rows.forEach { row ->
            content.addView(TextView(requireContext()).apply {
                text = trendLine(row)
                // These padding values are raw pixels, not dp.
                setPadding(0, 6, 0, 6)
            })
        }
        showCount(rows.size)
    }

    /** Verification on tronscan: the block when the issue names one, else the draw's transaction hash. */
    private fun openHashVerification(issue: Issue) {
        val hash = issue.hash?.trim().orEmpty()
        // Without a hash nothing opens, even for games that would link to a block.
        if (hash.isBlank()) {
            Toast.makeText(requireContext(), "当前期号暂无可验证哈希", Toast.LENGTH_SHORT).show()
            return
        }
        // Only hash28 and miaomiao28 link to a block, and only when sourceIssueId is non-blank; a
        // hash28 issue without one falls back to the transaction page.
        val block = if (issue.game == "hash28" || issue.game == "miaomiao28") issue.sourceIssueId?.trim().orEmpty() else ""
        val url = if (block.isNotEmpty()) "https://tronscan.org/#/block/$block" else "https://tronscan.org/#/transaction/$hash"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * trendLine, for issue 123 with result [3, 5, 7], sum 15, big and odd, gives 123期  3+5+7=15
     * 大单.
     */
    companion object {
        /**
         * Dates are taken in this zone, so today follows Beijing days whatever the device's zone.
         */
        private val BEIJING = ZoneId.of("Asia/Shanghai")

        /** One draw of the trend: its issue, numbers, sum and big/small with odd/even. */
        fun trendLine(row: IssueTrend): String =
            "${row.issueNo}期  ${row.result.joinToString("+")}=${row.sum}  " +
                (if (row.big) "大" else "小") + (if (row.odd) "单" else "双")
    }
}
