/*
 * Shows a VIP detail screen built from two view-model streams: the user's current VIP level and
 * the list of tier configurations. Either stream arriving triggers `render()`, which redraws a
 * swipeable card pager, a privilege grid for the selected tier, a rebate table, a benefit table
 * with two tabs and a static rules list. `selectedLevel` is shared state. Swiping the pager
 * changes it, and so does a change in the current level, and every render step reads it. The pager
 * adapter is rebuilt only when its card data changes, so swipes redraw the rest of the screen
 * without replacing the pager.
 */
package com.ralvolix.ui.profile

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.ralvolix.R
import com.ralvolix.databinding.FragmentVipDetailBinding
import com.ralvolix.model.VipTierConfig
import com.ralvolix.viewmodel.UserViewModel
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.roundToInt

@AndroidEntryPoint(Fragment::class)
class VipDetailFragment : Hilt_VipDetailFragment() {

    private data class Privilege(
        val label: String,
        val value: String,
        @param:DrawableRes val iconRes: Int
    )

    private var _binding: FragmentVipDetailBinding? = null
    /**
     * Throws if read before `onCreateView` or after `onDestroyView`, because `_binding` is only
     * non-null between those calls.
     */
    private val binding get() = _binding!!
    private val viewModel: UserViewModel by activityViewModels()

    private val numberFormatter = DecimalFormat("#,##0.##")
    /**
     * Kept sorted by ascending level, so `first()` is always the lowest tier and table rows run
     * from low to high.
     */
    private var tiers: List<VipTierConfig> = emptyList()
    private var currentLevel: Int = 0
    /**
     * The tier whose privileges and pager card are shown. It can differ from `currentLevel` after
     * the user swipes.
     */
    private var selectedLevel: Int = 0
    /**
     * Chooses which column set the benefit table shows. The two tab listeners set it and then
     * redraw only that table.
     */
    private var showWithdrawTable = false
    // Ignores page callbacks fired while the adapter is being replaced
    private var cardPagerReady = false
    // Last rendered card data; the adapter is only rebuilt when it changes
    private var cardPagerSignature = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVipDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }

        setupCardPager()

        binding.tabVipBenefits.setOnClickListener {
            showWithdrawTable = false
            renderBenefitTable()
        }
        binding.tabVipWithdraw.setOnClickListener {
            showWithdrawTable = true
            renderBenefitTable()
        }

        viewModel.userDetail.observe(viewLifecycleOwner) { resource ->
            if (resource.code == 200 && resource.data != null) {
                // The selection follows the user's level unless the user has moved away from it.
                // With current 2 and selected 2, a new current of 3 moves the selection to 3. With
                // selected 5 after a swipe, it stays on 5 as long as tier 5 exists. Before any
                // tiers load, `none` is true, so the selection always takes the current level.
                val previousCurrent = currentLevel
                currentLevel = resource.data.vipProgress.currentLevel
                if (selectedLevel == previousCurrent || tiers.none { it.level == selectedLevel }) {
                    selectedLevel = currentLevel
                }
                render()
            }
        }

        viewModel.vipTiers.observe(viewLifecycleOwner) { resource ->
            if (resource.code == 200 && !resource.data.isNullOrEmpty()) {
                // Sorting here keeps the pager order, the table order and the `first()` fallback
                // consistent with level order.
                tiers = resource.data.sortedBy { it.level }
                if (tiers.any { it.level == selectedLevel }) {
                    render()
                } else {
                    // The selection falls back to the user's own tier when it exists, otherwise to
                    // the lowest tier.
                    selectedLevel = tiers.find { it.level == currentLevel }?.level ?: tiers.first().level
                    render()
                }
            } else if (resource.code != 0) {
                Toast.makeText(requireContext(), "VIP 详情加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
        }

        // Both requests are started together and their results may arrive in either order.
        // `render()` does nothing until tiers exist, so a user-detail result that arrives first
        // only records the level.
        viewModel.fetchUserDetail()
        viewModel.fetchVipTiers()
    }

    private fun render() {
        if (tiers.isEmpty()) return
        // If the selected level has no matching tier, the privilege grid shows the lowest tier.
        val selected = tiers.find { it.level == selectedLevel } ?: tiers.first()

        // Every section is redrawn on each call. Each one clears its container first, so repeated
        // renders do not stack views.
        renderCardPager()
        renderPrivileges(selected)
        renderRebateTable()
        renderBenefitTable()
        renderRules()
    }

    private fun setupCardPager() {
        binding.vipCardPager.offscreenPageLimit = 3
        // Shrinks and fades side cards by their distance from centre, capped at one page. At
        // position -0.5 a card is scaled to 0.96 with alpha 0.89. At ±1 or beyond it is scaled to
        // 0.92 with alpha 0.78.
        binding.vipCardPager.setPageTransformer { page, position ->
            val distance = abs(position).coerceAtMost(1f)
            page.scaleX = 1f - 0.08f * distance
            page.scaleY = 1f - 0.08f * distance
            page.alpha = 1f - 0.22f * distance
        }
        binding.vipCardPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Callbacks are skipped while `renderCardPager` swaps adapters, so the reset page
                // position cannot overwrite `selectedLevel`.
                if (!cardPagerReady) return
                val adapter = binding.vipCardPager.adapter as? VipCardPagerAdapter ?: return
                val page = adapter.pageAt(position)
                // `render()` runs only when the level actually changes. Because the pager's
                // signature does not include the selection, that render keeps the existing
                // adapter.
                if (selectedLevel != page.level) {
                    selectedLevel = page.level
                    render()
                }
            }
        })
    }

    private fun renderCardPager() {
        if (tiers.isEmpty()) return

        val pages = tiers.map { tier ->
            VipCardPage(
                level = tier.level,
                name = tier.name.ifBlank { "VIP${tier.level}" },
                deposit = format(tier.requiredDeposit),
                bet = format(tier.requiredBet),
                retainBet = format(tier.retainBet)
            )
        }
        // The signature combines the current level with each card's level and formatted amounts.
        // For example, "2|1:100:500:50;2:1,000:5,000:500" is one possible value. Tier names are
        // not part of it, so a change that only renames a tier keeps the old adapter.
        val signature = "$currentLevel|" + pages.joinToString(";") {
            "${it.level}:${it.deposit}:${it.bet}:${it.retainBet}"
        }
        if (signature != cardPagerSignature || binding.vipCardPager.adapter == null) {
            cardPagerSignature = signature
            val adapter = VipCardPagerAdapter(pages, currentLevel)
            // The flag is cleared before the adapter is set and restored after the jump to the
            // selected card. Page-selected events fired by these two calls are therefore ignored.
            // Passing false to `setCurrentItem` makes the jump immediate rather than animated.
            cardPagerReady = false
            binding.vipCardPager.adapter = adapter
            binding.vipCardPager.setCurrentItem(adapter.initialPosition(selectedLevel), false)
            cardPagerReady = true
        }
    }

    /**
     * Builds six fixed-size 159×59 dp tiles for one tier, each with an icon, a bold amount and a
     * label. The tiles are added in list order into the grid.
     */
    private fun renderPrivileges(tier: VipTierConfig) {
        binding.vipPrivilegeGrid.removeAllViews()
        listOf(
            Privilege("晋级礼金", "${format(tier.upgradeBonus)}元", R.drawable.vip_reference_upgrade),
            Privilege("每月红包总额", "${format(tier.monthlyBonus)}元", R.drawable.vip_reference_monthly),
            Privilege("日提款额度", "${format(tier.dailyWithdrawLimit)}元", R.drawable.vip_reference_withdraw_limit),
            Privilege("日提款次数", "${tier.dailyWithdrawCount}次", R.drawable.vip_reference_withdraw_count),
            Privilege("生日礼金", "${format(tier.birthdayBonus)}元", R.drawable.vip_reference_birthday),
            Privilege("佳节礼金", "${format(tier.festivalBonus)}元", R.drawable.vip_reference_festival)
        ).forEach { item ->
            val tile = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(14), 0, dp(8), 0)
                background = GradientDrawable().apply {
                    setColor(Color.parseColor("#F8F8FB"))
                    cornerRadius = dp(6).toFloat()
                }
            }
            val icon = ImageView(requireContext()).apply {
                setImageResource(item.iconRes)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            tile.addView(icon, LinearLayout.LayoutParams(dp(34), dp(35)).apply {
                marginEnd = dp(9)
            })
            val texts = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
            texts.addView(TextView(requireContext()).apply {
                text = item.value
                setTextColor(Color.parseColor("#DA5906"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setTypeface(typeface, android.graphics.Typeface.BOLD)
            })
            texts.addView(TextView(requireContext()).apply {
                text = item.label
                setTextColor(Color.parseColor("#424653"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dp(4)
            })
            tile.addView(texts)
            val params = GridLayout.LayoutParams()
            params.width = dp(159)
            params.height = dp(59)
            params.setMargins(dp(7), dp(3), dp(3), dp(3))
            binding.vipPrivilegeGrid.addView(tile, params)
        }
    }

    /**
     * One header row, then one row per tier in ascending level order. Odd-indexed rows are shaded.
     * The table does not depend on the selected tier.
     */
    private fun renderRebateTable() {
        binding.vipRebateTable.removeAllViews()
        val headers = listOf("等级", "加拿大28", "哈希28", "妙妙28", "PG电子", "真人", "电子", "捕鱼", "MINI")
        binding.vipRebateTable.addView(tableRow(headers, true, false))
        // A blank tier name is shown as "VIP" followed by the level, as in the pager and the
        // benefit table.
        tiers.forEachIndexed { index, tier ->
            val row = listOf(
                tier.name.ifBlank { "VIP${tier.level}" },
                percent(tier.canada28Rebate),
                percent(tier.hash28Rebate),
                percent(tier.miaoMiao28Rebate),
                percent(tier.pgRebate),
                percent(tier.liveRebate),
                percent(tier.electronicRebate),
                percent(tier.fishingRebate),
                percent(tier.miniRebate)
            )
            binding.vipRebateTable.addView(tableRow(row, false, index % 2 == 1))
        }
    }

    /**
     * Also called directly by the tab listeners, so the tab backgrounds and text colours are set
     * here on every call. The active tab gets the active background and the orange text.
     */
    private fun renderBenefitTable() {
        binding.vipBenefitTable.removeAllViews()
        val activeBg = R.drawable.bg_vip_detail_switch_active
        val inactiveBg = R.drawable.bg_vip_detail_switch_inactive
        binding.tabVipBenefits.setBackgroundResource(if (showWithdrawTable) inactiveBg else activeBg)
        binding.tabVipWithdraw.setBackgroundResource(if (showWithdrawTable) activeBg else inactiveBg)
        binding.tabVipBenefits.setTextColor(Color.parseColor(if (showWithdrawTable) "#7E88AD" else "#FF8439"))
        binding.tabVipWithdraw.setTextColor(Color.parseColor(if (showWithdrawTable) "#FF8439" else "#7E88AD"))

        // The withdraw view has three columns and the benefit view has five. Each data row below
        // must match the header's column count and order.
        val headers = if (showWithdrawTable) {
            listOf("VIP等级", "日提款次数", "日提款额度")
        } else {
            listOf("VIP等级", "晋级礼金", "每月红包\n(1号/16号)", "生日礼金", "佳节礼金")
        }
        binding.vipBenefitTable.addView(tableRow(headers, true, false))
        tiers.forEachIndexed { index, tier ->
            val row = if (showWithdrawTable) {
                listOf(tier.name.ifBlank { "VIP${tier.level}" }, tier.dailyWithdrawCount.toString(), format(tier.dailyWithdrawLimit))
            } else {
                listOf(
                    tier.name.ifBlank { "VIP${tier.level}" },
                    format(tier.upgradeBonus),
                    format(tier.monthlyBonus),
                    format(tier.birthdayBonus),
                    format(tier.festivalBonus)
                )
            }
            binding.vipBenefitTable.addView(tableRow(row, false, index % 2 == 1))
        }
    }

    /**
     * Every cell has a fixed size of 86×39 dp with a 1 dp border. The fill colour is chosen in
     * order: header grey, then the alternate shade, then white.
     */
    private fun tableRow(values: List<String>, header: Boolean, alternate: Boolean): TableRow {
        return TableRow(requireContext()).apply {
            values.forEach { value ->
                val cell = TextView(requireContext()).apply {
                    layoutParams = TableRow.LayoutParams(dp(86), dp(39))
                    gravity = Gravity.CENTER
                    text = value
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                    setTextColor(Color.parseColor("#424653"))
                    if (header) setTypeface(typeface, android.graphics.Typeface.BOLD)
                    background = GradientDrawable().apply {
                        setColor(Color.parseColor(if (header) "#ECECF1" else if (alternate) "#F5F5F8" else "#FFFFFF"))
                        setStroke(dp(1), Color.parseColor("#E1E1E1"))
                    }
                }
                addView(cell)
            }
        }
    }

    /**
     * The rule texts are constants and do not depend on the tiers. They are redrawn with the rest
     * of the screen on each render.
     */
    private fun renderRules() {
        binding.vipRulesList.removeAllViews()
        listOf(
            "晋级标准" to "累计存款和有效流水同时达到相应等级要求后，自动晋级相应 VIP 等级。",
            "保级与降级" to "晋级后需完成当前等级配置的保级流水；未达到保级要求时按平台规则调整等级。",
            "晋级礼金" to "每晋升一级可手动领取相应礼金；每个等级仅可领取一次，不过期，完成1倍有效流水后可提现。",
            "每月红包" to "每月1日、16日4:00各发放当前等级月红包的1/2。1日批次需上月有效流水满3000，16日批次需当月1日至15日有效流水满3000；达标后30天内领取，完成1倍有效流水后可提现。",
            "生日礼金" to "会员注册日期作为生日日期，每年可领取一次；自生日日期起30天内领取，完成1倍有效流水后可提现。",
            "佳节礼金" to "端午、中秋、国庆与春节等节日礼金按当前 VIP 等级配置计算。",
            "返水" to "返水比例按会员等级及实际游戏分类计算；本页展示的是后台当前生效配置。",
            "违规处理" to "每位玩家仅可使用一个账户享受 VIP 福利；异常套取优惠的账户将按平台规则处理。"
        ).forEach { (title, body) ->
            binding.vipRulesList.addView(LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(dp(14), dp(18), dp(14), dp(18))
                addView(TextView(requireContext()).apply {
                    text = "$title："
                    setTextColor(Color.parseColor("#424653"))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    setTypeface(typeface, android.graphics.Typeface.BOLD)
                })
                addView(TextView(requireContext()).apply {
                    text = body
                    setTextColor(Color.parseColor("#7E88AD"))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    setLineSpacing(dp(3).toFloat(), 1f)
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dp(6)
                })
                // The divider drawable's 1×1 size gives a one-pixel line under each rule block.
                showDividers = LinearLayout.SHOW_DIVIDER_END
                dividerDrawable = GradientDrawable().apply {
                    setColor(Color.parseColor("#E1E1E1"))
                    setSize(1, 1)
                }
            })
        }
    }

    /**
     * The pattern groups thousands and keeps at most two decimals. For example, 12345.678 becomes
     * "12,345.68" and 5.0 becomes "5".
     */
    private fun format(value: Double): String = numberFormatter.format(value)
    /**
     * The value is printed as stored, with no scaling, so 0.8 becomes "0.8%".
     */
    private fun percent(value: Double): String = "${numberFormatter.format(value)}%"
    /**
     * The result is rounded to the nearest pixel. At density 2.75, dp(14) is 38.5, which rounds to
     * 39.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree. Observers are tied to `viewLifecycleOwner`,
        // so they stop before any later access to `binding` could throw.
        _binding = null
    }
}
