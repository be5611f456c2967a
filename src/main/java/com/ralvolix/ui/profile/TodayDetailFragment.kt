/*
 * Shows the user's own totals for recharge, turnover, win/loss, bonus, rebate and commission over
 * one day or a date range. The turnover, win/loss and commission rows can expand into per-game
 * lines. The selected start and end dates are restored from saved state in onCreate, and
 * afterwards only the date range picker's confirm button changes them. load() asks the
 * activity-shared view model for that range. The observer renders a response unless it names a
 * different range, so a late reply for an older selection is dropped. Rows are first built with
 * zero amounts and period labels, then refilled on each accepted response.
 */
package com.ralvolix.ui.profile

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.ralvolix.R
import com.ralvolix.databinding.FragmentTodayDetailBinding
import com.ralvolix.databinding.ItemTodayDetailBinding
import com.ralvolix.model.UserTodayDetail
import com.ralvolix.viewmodel.UserViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

@AndroidEntryPoint(Fragment::class)
class TodayDetailFragment : Hilt_TodayDetailFragment() {

    /**
     * One label and amount pair inside an expandable row. render maps game details and commission
     * details into this shape so bindExpandableRow can treat all three lists the same way.
     */
    private data class DetailLine(
        val label: String,
        val amount: Double
    )

    private var _binding: FragmentTodayDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!
    private val viewModel: UserViewModel by activityViewModels()
    /**
     * The range is inclusive. The end starts equal to the start, so a fresh screen shows a single
     * day.
     */
    private var selectedStartDate: LocalDate = LocalDate.now()
    private var selectedEndDate: LocalDate = LocalDate.now()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or unparsable start falls back to today. A missing end falls back to the
        // restored start, which gives a single-day range on that date.
        selectedStartDate = savedInstanceState
            ?.getString(STATE_START_DATE)
            ?.let { parseDateOrNull(it) }
            ?: LocalDate.now()
        selectedEndDate = savedInstanceState
            ?.getString(STATE_END_DATE)
            ?.let { parseDateOrNull(it) }
            ?: selectedStartDate
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTodayDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        binding.tvRefresh.setOnClickListener { load() }
        binding.swipeRefresh.setOnRefreshListener { load() }
        binding.tvDate.setOnClickListener { showDateRangePicker() }
        // A picker restored by the fragment manager after recreation has lost its lambda listener.
        // It is looked up by tag and rebound so that confirming it still updates this fragment.
        @Suppress("UNCHECKED_CAST")
        val restoredPicker =
            parentFragmentManager.findFragmentByTag(DATE_PICKER_TAG) as? MaterialDatePicker<Pair<Long, Long>>
        restoredPicker?.let { bindDatePickerListener(it) }
        // This must run before updatePeriodUI, because setupRow writes plain labels that
        // updatePeriodUI then prefixes.
        setupRows()
        updatePeriodUI()

        viewModel.userTodayDetail.observe(viewLifecycleOwner) { response ->
            if (response == null || response.code == 0) return@observe
            // For a non-2xx code or missing data, the loading indicators stop and the server
            // message is shown, or a fixed text if the message is blank. Amounts already on screen
            // stay as they were.
            if (response.code !in 200..299 || response.data == null) {
                setLoading(false)
                Toast.makeText(
                    requireContext(),
                    response.message.ifBlank { "数据详情加载失败" },
                    Toast.LENGTH_SHORT
                ).show()
                return@observe
            }
            // Ignore responses that belong to a previously selected date range
            val requestedStart = selectedStartDate.format(API_DATE_FORMATTER)
            val requestedEnd = selectedEndDate.format(API_DATE_FORMATTER)
            if (response.data.startDate.isNotBlank() &&
                (response.data.startDate != requestedStart || response.data.endDate != requestedEnd)
            ) {
                return@observe
            }
            setLoading(false)
            render(response.data)
        }
        load()
    }

    private fun setupRows() {
        setupRow(binding.rowRecharge, "充值", R.drawable.profile_wallet)
        setupRow(binding.rowTurnover, "流水", R.drawable.profile_bet_records)
        setupRow(binding.rowWinLoss, "输赢", R.drawable.profile_account_details)
        setupRow(binding.rowBonus, "福利红包", R.drawable.profile_invite_gold)
        setupRow(binding.rowRebate, "回水", R.drawable.profile_vip_gift)
        setupRow(binding.rowCommission, "返点", R.drawable.profile_agent_center)
    }

    private fun updatePeriodUI() {
        // The prefix is chosen like this: start equal to end and equal to today gives 今日, start
        // equal to end on any other day gives 当日, and differing dates give 期间. The bonus row is
        // left out, so it keeps the label set in setupRows.
        val singleDay = selectedStartDate == selectedEndDate
        val today = LocalDate.now()
        val labelPrefix = when {
            singleDay && selectedStartDate == today -> "今日"
            singleDay -> "当日"
            else -> "期间"
        }
        binding.rowRecharge.tvLabel.text = "${labelPrefix}充值"
        binding.rowTurnover.tvLabel.text = "${labelPrefix}流水"
        binding.rowWinLoss.tvLabel.text = "${labelPrefix}输赢"
        binding.rowRebate.tvLabel.text = "${labelPrefix}回水"
        binding.rowCommission.tvLabel.text = "${labelPrefix}返点"

        val periodLabel = if (singleDay) {
            selectedStartDate.format(DISPLAY_DATE_FORMATTER)
        } else {
            "${selectedStartDate.format(DISPLAY_SHORT_FORMATTER)}–${selectedEndDate.format(DISPLAY_SHORT_FORMATTER)}"
        }
        binding.tvDate.text = "$periodLabel · 本人数据"
        binding.tvDate.contentDescription = "选择统计日期，当前$periodLabel"

        binding.tvPeriodHint.text = if (singleDay) {
            "点击流水、输赢或返点可展开游戏明细\n统计时间按北京时间 ${selectedStartDate.format(DISPLAY_DATE_FORMATTER)} 00:00–24:00 · 输赢 = 派彩 - 有效流水"
        } else {
            // The count is inclusive. A start on the 1st and an end on the 3rd of a month gives 2
            // + 1 = 3 days.
            val days = ChronoUnit.DAYS.between(selectedStartDate, selectedEndDate) + 1
            "点击流水、输赢或返点可展开游戏明细\n统计时间按北京时间 ${selectedStartDate.format(DISPLAY_SHORT_FORMATTER)}–${selectedEndDate.format(DISPLAY_SHORT_FORMATTER)}（${days}天） · 输赢 = 派彩 - 有效流水"
        }
    }

    private fun showDateRangePicker() {
        // Prevents a second picker from opening on repeated taps while one is already shown. The
        // same tag lets onViewCreated find a restored picker.
        if (parentFragmentManager.findFragmentByTag(DATE_PICKER_TAG) != null) return

        val constraints = CalendarConstraints.Builder()
            .setEnd(MaterialDatePicker.todayInUtcMilliseconds())
            .build()

        // The picker opens with the current range preselected, converted to UTC midnight millis as
        // the picker expects.
        val picker = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText("选择单日或日期范围")
            .setCalendarConstraints(constraints)
            .setSelection(
                Pair(
                    toUtcPickerMillis(selectedStartDate),
                    toUtcPickerMillis(selectedEndDate)
                )
            )
            .build()
        bindDatePickerListener(picker)
        picker.show(parentFragmentManager, DATE_PICKER_TAG)
    }

    private fun bindDatePickerListener(picker: MaterialDatePicker<Pair<Long, Long>>) {
        // Listeners are cleared before adding, so rebinding the same restored picker cannot stack
        // listeners and fire load twice.
        picker.clearOnPositiveButtonClickListeners()
        picker.addOnPositiveButtonClickListener { selection ->
            val nextStart = fromUtcPickerMillis(selection.first)
            val nextEnd = fromUtcPickerMillis(selection.second)
            // Equal start and end count as 1 day. A 366-day range is accepted and 367 days is
            // rejected, with the old selection left unchanged.
            if (ChronoUnit.DAYS.between(nextStart, nextEnd) + 1 > MAX_RANGE_DAYS) {
                Toast.makeText(requireContext(), "最多可查询366天", Toast.LENGTH_SHORT).show()
                return@addOnPositiveButtonClickListener
            }
            selectedStartDate = nextStart
            selectedEndDate = nextEnd
            updatePeriodUI()
            load()
        }
    }

    private fun setupRow(row: ItemTodayDetailBinding, label: String, icon: Int) {
        row.tvLabel.text = label
        row.ivIcon.setImageResource(icon)
        row.tvAmount.text = "¥ 0.00"
        row.ivExpand.visibility = View.GONE
        row.layoutDetails.visibility = View.GONE
        // The header stays inert until bindExpandableRow attaches details.
        row.layoutHeader.setOnClickListener(null)
    }

    private fun render(detail: UserTodayDetail) {
        binding.rowRecharge.tvAmount.text = money(detail.rechargeAmount)
        binding.rowTurnover.tvAmount.text = money(detail.turnoverAmount)
        // Zero counts as a win for the color, but signedMoney adds no plus sign to it, so 0 shows
        // as "¥ 0.00" in the success color.
        binding.rowWinLoss.tvAmount.apply {
            text = signedMoney(detail.winLossAmount)
            setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (detail.winLossAmount >= 0) R.color.success else R.color.error
                )
            )
        }
        binding.rowBonus.tvAmount.text = money(detail.bonusAmount)
        binding.rowRebate.tvAmount.text = money(detail.rebateAmount)
        binding.rowCommission.tvAmount.text = money(detail.commissionAmount)

        // The same game list feeds two rows, taking turnoverAmount for one and winLossAmount for
        // the other.
        bindExpandableRow(
            binding.rowTurnover,
            detail.gameDetails.map { DetailLine(it.gameName, it.turnoverAmount) },
            signed = false
        )
        bindExpandableRow(
            binding.rowWinLoss,
            detail.gameDetails.map { DetailLine(it.gameName, it.winLossAmount) },
            signed = true
        )
        bindExpandableRow(
            binding.rowCommission,
            detail.commissionDetails.map {
                // A source suffix is added only when the trimmed username is non-empty. Otherwise
                // the line shows just the game name.
                val source = it.sourceUsername.trim()
                DetailLine(
                    if (source.isEmpty()) it.gameName else "${it.gameName} · 来源 $source",
                    it.amount
                )
            },
            signed = false
        )
    }

    private fun bindExpandableRow(
        row: ItemTodayDetailBinding,
        details: List<DetailLine>,
        signed: Boolean
    ) {
        // Each render starts by removing old lines, collapsing the row and resetting the arrow, so
        // details from an earlier range never stay behind.
        row.layoutDetails.removeAllViews()
        row.layoutDetails.visibility = View.GONE
        row.ivExpand.rotation = 0f
        // Lines with blank labels are dropped. If none remain, the row gets no arrow and no click
        // handler, so it cannot expand.
        val visibleDetails = details.filter { it.label.isNotBlank() }
        if (visibleDetails.isEmpty()) {
            row.ivExpand.visibility = View.GONE
            row.layoutHeader.setOnClickListener(null)
            return
        }

        row.ivExpand.visibility = View.VISIBLE
        // Each line is a horizontal layout. The label has weight 1 and takes the leftover width,
        // and the amount wraps its content at the right edge.
        visibleDetails.forEachIndexed { index, detail ->
            val line = LinearLayout(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.CENTER_VERTICAL
                minimumHeight = dp(34)
                orientation = LinearLayout.HORIZONTAL
            }
            TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                text = detail.label
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_gray))
                textSize = 13f
            }.also { line.addView(it) }
            TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // In signed rows, negative amounts use the error color. Every other amount,
                // including all amounts in unsigned rows, uses the success color.
                text = if (signed) signedMoney(detail.amount) else money(detail.amount)
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (signed && detail.amount < 0) R.color.error else R.color.success
                    )
                )
                textSize = 13f
                setTypeface(typeface, android.graphics.Typeface.BOLD)
            }.also { line.addView(it) }
            row.layoutDetails.addView(line)
            // Divider between lines, not after the last one
            if (index < visibleDetails.lastIndex) {
                row.layoutDetails.addView(
                    View(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            dp(1)
                        )
                        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.divider))
                    }
                )
            }
        }

        row.layoutHeader.setOnClickListener {
            // The new state is the opposite of the current visibility. The arrow animates between
            // 0 and 180 degrees over 160 ms.
            val expand = row.layoutDetails.visibility != View.VISIBLE
            row.layoutDetails.visibility = if (expand) View.VISIBLE else View.GONE
            row.ivExpand.animate().rotation(if (expand) 180f else 0f).setDuration(160).start()
        }
    }

    private fun load() {
        // The spinner is turned on before the fetch and turned off only by the observer. If a
        // response for an old range is ignored, the spinner keeps running until the matching one
        // arrives.
        setLoading(true)
        viewModel.fetchUserTodayDetail(
            selectedStartDate.format(API_DATE_FORMATTER),
            selectedEndDate.format(API_DATE_FORMATTER)
        )
    }

    private fun setLoading(loading: Boolean) {
        // The center spinner stays hidden while the swipe gesture shows its own indicator. Turning
        // loading off also ends the swipe refresh.
        binding.progressLoading.visibility =
            if (loading && !binding.swipeRefresh.isRefreshing) View.VISIBLE else View.GONE
        if (!loading) binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Formatting follows the device locale. For example, 1234.5 becomes "¥ 1234.50" where the
     * decimal mark is a dot, and a negative value keeps its minus after the sign, as in "¥ -3.00".
     */
    private fun money(value: Double) = "¥ ${"%.2f".format(Locale.getDefault(), value)}"

    private fun signedMoney(value: Double) =
        "${if (value > 0) "+" else ""}¥ ${"%.2f".format(Locale.getDefault(), value)}"

    /**
     * The result is truncated, not rounded. For example, 34 dp at density 2.75 is 93.5, which
     * becomes 93 px.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    // MaterialDatePicker works with UTC midnight millis
    private fun toUtcPickerMillis(date: LocalDate): Long {
        // Using UTC in both directions lets a date pass through the picker unchanged in any device
        // zone. A local zone on only one side could shift the selection by a day.
        return date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    }

    private fun fromUtcPickerMillis(value: Long): LocalDate {
        return Instant.ofEpochMilli(value).atZone(ZoneOffset.UTC).toLocalDate()
    }

    private fun parseDateOrNull(value: String): LocalDate? {
        // Any parse failure becomes null, which makes onCreate fall back to a default date.
        return runCatching { LocalDate.parse(value, API_DATE_FORMATTER) }.getOrNull()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The dates are saved in ISO form, the same form parseDateOrNull reads back.
        outState.putString(STATE_START_DATE, selectedStartDate.format(API_DATE_FORMATTER))
        outState.putString(STATE_END_DATE, selectedEndDate.format(API_DATE_FORMATTER))
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment lives on. The binding getter throws from
        // here until the next onCreateView.
        _binding = null
    }

    /**
     * The ISO formatter gives yyyy-MM-dd for both the request and saved state. The two display
     * formatters only affect on-screen text.
     */
    private companion object {
        val API_DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
        val DISPLAY_DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日")
        val DISPLAY_SHORT_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy.MM.dd")
        const val STATE_START_DATE = "today_detail_start_date"
        const val STATE_END_DATE = "today_detail_end_date"
        const val DATE_PICKER_TAG = "today_detail_date_range"
        const val MAX_RANGE_DAYS = 366L
    }
}
