/*
 * Builds an agent-only dashboard whose content is recreated in code inside one container, for one
 * of five sections picked from a bottom bar. onViewCreated wires the nav clicks and observers on
 * two activity-scoped view models. Each observer stores its response in a field and calls
 * render(), which clears the container and redraws the current section from those fields, so state
 * lives in fields and never in the throwaway views. The member table is paged and sorted through
 * fetchMemberReport, and its "查看" cell opens a detail dialog whose date and type filters sit in
 * Ref.ObjectRef holders shared with the top-level pickDetailDate and handleInviteClick. Promotion
 * posters get a QR code of the invite link drawn onto them off the main thread, and can be saved
 * to MediaStore or copied.
 */
package com.ralvolix.ui.profile

import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.ralvolix.R
import com.ralvolix.databinding.FragmentAgentCenterBinding
import com.ralvolix.model.Announcement
import com.ralvolix.model.InviteMember
import com.ralvolix.model.InviteMemberDetail
import com.ralvolix.model.InviteMemberReport
import com.ralvolix.model.InviteOverview
import com.ralvolix.utils.ApiEndpointManager
import com.ralvolix.viewmodel.GameViewModel
import com.ralvolix.viewmodel.UserViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.Ref

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fields below outlive any single render; every handler that changes a filter, tab or page
 * writes them first and then re-renders or refetches, because render() only reads them.
 */
@AndroidEntryPoint(Fragment::class)
class AgentCenterFragment : Hilt_AgentCenterFragment() {

    /**
     * onResume reads and removes this key from the current back stack entry's savedStateHandle.
     * Its value must be a Section name such as "FINANCE"; anything else is ignored.
     */
    companion object {
        const val RETURN_SECTION_KEY = "agent_center_return_section"
    }

    /**
     * title is shown in tvTitle by updateBottomNav. The enum name, not the title, is what onResume
     * matches against RETURN_SECTION_KEY.
     */
    private enum class Section(val title: String) {
        HOME("推广中心"),
        MEMBER("会员"),
        FINANCE("财务报表"),
        PROMOTION("推广"),
        NOTICE("公告")
    }

    /**
     * category feeds the promotion tabs and the filter. imageRes is both shown at once and decoded
     * for the QR composition.
     */
    private data class AgentPromotionTemplate(
        val title: String,
        val category: String,
        @DrawableRes val imageRes: Int
    )

    /**
     * Set to null in onDestroyView; after that binding throws. The poster coroutine checks
     * _binding before touching views for this reason.
     */
    private var _binding: FragmentAgentCenterBinding? = null
    private val binding get() = _binding!!
    private val userViewModel: UserViewModel by activityViewModels()
    private val gameViewModel: GameViewModel by activityViewModels()
    /**
     * Stays null until a 2xx response with data for an agent arrives; while it is null, HOME,
     * MEMBER and PROMOTION draw placeholder shells with "--" values.
     */
    private var overview: InviteOverview? = null
    /**
     * Null means no member page has arrived yet. A MEMBER tab click fetches only in that case, and
     * the empty-state text needs it to be non-null.
     */
    private var memberReport: InviteMemberReport? = null
    /**
     * Set by a failed overview response; render() appends an error card after any section while it
     * is non-null. A later success or the retry button clears it.
     */
    private var loadError: String? = null
    private var announcements: List<Announcement> = emptyList()
    private var section = Section.HOME
    /**
     * Stops a second announcement dialog from stacking when latestAnnouncement emits again while
     * one is open; it is reset only by the dialog's dismiss listener.
     */
    private var announcementDialogShowing = false
    private var memberOverviewExpanded = true
    private var memberListExpanded = true
    /**
     * "全部" shows all templates. promotionTabs resets it to "全部" when the value is not among the
     * current categories.
     */
    private var promotionFilter = "全部"
    /**
     * Rows gathered across pages. Page 1 replaces the list and later pages append to it, so the
     * table grows with each "加载更多".
     */
    private var memberRows: List<InviteMember> = emptyList()
    /**
     * Both ends are zero-padded yyyy-MM-dd strings, so plain string comparison gives calendar
     * order. The reset button sets both back to today.
     */
    private var memberDateFrom = today()
    private var memberDateTo = today()
    private var memberKeyword = ""
    /**
     * 1-based page. Every filter, sort or reset change sets it to 1 before fetchMemberReport,
     * which then clears memberRows.
     */
    private var memberPage = 1
    /**
     * True from fetchMemberReport until a member report response arrives. It blocks a duplicate
     * first fetch from the tab and disables the load-more label.
     */
    private var memberLoading = false
    /**
     * Server sort key and direction. A new key starts at "asc", and a repeat click on the same key
     * flips between "asc" and "desc".
     */
    private var memberSortBy = "last_login_at"
    private var memberSortOrder = "desc"
    /**
     * Makes rejectNonAgent act once, so repeated overview emissions do not pop the back stack more
     * than once.
     */
    private var accessRejected = false
    /**
     * Non-null only while a detail request started from a row is pending. The detail observer
     * drops any value it receives otherwise, such as one delivered as soon as observation starts.
     */
    private var pendingDetailMemberId: String? = null
    /**
     * These point at the date fields of the latest renderMembers. The picker and reset update the
     * shown text through them without a full render, and they are replaced on each render.
     */
    private var memberDateFromField: TextView? = null
    private var memberDateToField: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        _binding = FragmentAgentCenterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        // Opens the report screen with type "agent_system"; openReport keeps the given title for
        // it.
        binding.tvAgentSystem.setOnClickListener { openReport("agent_system", "代理制度") }

        // Every nav entry gets the same handler. It switches the section, repaints, scrolls to the
        // top, then fetches only what that section lacks.
        listOf(
            binding.navHome to Section.HOME,
            binding.navMember to Section.MEMBER,
            binding.navFinance to Section.FINANCE,
            binding.navPromotion to Section.PROMOTION,
            binding.navNotice to Section.NOTICE
        ).forEach { (nav, target) ->
            nav.setOnClickListener {
                section = target
                updateBottomNav()
                render()
                binding.scrollContent.scrollTo(0, 0)
                // Refetches with ledgers only while the held overview has none, so later FINANCE
                // taps do not refetch.
                if (target == Section.FINANCE && overview?.teamLedgers.isNullOrEmpty()) {
                    userViewModel.fetchInviteOverview(includeLedgers = true)
                }
                // Fetches the first member page only when nothing has loaded and no request is
                // pending; later visits reuse memberRows.
                if (target == Section.MEMBER && memberReport == null && !memberLoading) {
                    memberPage = 1
                    fetchMemberReport()
                }
                // Announcements are refetched on every NOTICE tap, and the observer repaints only
                // if NOTICE is still the active section.
                if (target == Section.NOTICE) {
                    gameViewModel.fetchAnnouncements()
                }
            }
        }

        // Code 0 falls through both branches and changes nothing. A 2xx with data is accepted when
        // userType equals "agent" ignoring case, so "AGENT" passes and "member" is rejected.
        userViewModel.inviteOverview.observe(viewLifecycleOwner) { response ->
            val data = response.data
            if (response.code in 200..299 && data != null) {
                if (!data.userType.equals("agent", ignoreCase = true)) {
                    rejectNonAgent()
                    return@observe
                }
                overview = data
                loadError = null
                binding.progress.visibility = View.GONE
                render()
            } else if (response.code != 0) {
                binding.progress.visibility = View.GONE
                loadError = response.message.ifBlank { "数据加载失败" }
                render()
            }
        }

        // Member page responses. A failure still clears memberLoading, so the load-more label
        // becomes clickable again.
        userViewModel.inviteMemberReport.observe(viewLifecycleOwner) { response ->
            val data = response.data
            if (response.code in 200..299 && data != null) {
                memberReport = data
                memberPage = data.pagination.page
                // For pages after the first, distinctBy keeps the first row seen for each userId.
                // A member who shifted between pages while sorting therefore appears only once.
                memberRows = if (memberPage <= 1) {
                    data.items
                } else {
                    (memberRows + data.items).distinctBy { it.userId }
                }
                memberLoading = false
                if (section == Section.MEMBER) render()
            } else if (response.code != 0) {
                memberLoading = false
                // The loading flag is cleared above before this return, so switching tabs
                // mid-request does not leave the member list stuck loading.
                if (section != Section.MEMBER) return@observe
                Toast.makeText(requireContext(), response.message.ifBlank { "会员数据加载失败" }, Toast.LENGTH_SHORT).show()
                render()
            }
        }
        // Ignores every emission unless a row click set pendingDetailMemberId, and both outcomes
        // clear it before acting.
        userViewModel.inviteMemberDetail.observe(viewLifecycleOwner) { response ->
            if (pendingDetailMemberId == null || response == null) return@observe
            val data = response.data
            when {
                response.code in 200..299 && data != null -> {
                    pendingDetailMemberId = null
                    showMemberDetail(data)
                    // Clearing the view model value keeps the same detail from opening the dialog
                    // again when the view is recreated and observation restarts.
                    userViewModel.clearInviteMemberDetail()
                }
                response.code != 0 -> {
                    pendingDetailMemberId = null
                    Toast.makeText(requireContext(), response.message.ifBlank { "下级详情加载失败" }, Toast.LENGTH_SHORT).show()
                    userViewModel.clearInviteMemberDetail()
                }
            }
        }

        // A missing data list becomes empty, so the notice section shows "暂无公告" instead of
        // failing.
        gameViewModel.announcements.observe(viewLifecycleOwner) { response ->
            announcements = response.data.orEmpty()
            if (section == Section.NOTICE) render()
        }
        // The dialog is skipped when its id matches the one stored in private prefs. Only the
        // positive button stores it, so dismissing any other way shows the same announcement again
        // on the next emission.
        gameViewModel.latestAnnouncement.observe(viewLifecycleOwner) { response ->
            val latest = response.data ?: return@observe
            val prefs = requireContext().getSharedPreferences("agent_center_notice", Context.MODE_PRIVATE)
            if (prefs.getString("acknowledged_id", "") == latest.id || announcementDialogShowing) {
                return@observe
            }
            announcementDialogShowing = true
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(latest.title)
                .setMessage("${latest.content}\n\n星河客服\n${fullTime(latest.createdAt)}")
                .setPositiveButton("我已知晓") { _, _ ->
                    prefs.edit().putString("acknowledged_id", latest.id).apply()
                }
                .setOnDismissListener { announcementDialogShowing = false }
                .show()
        }

        // Paints the current section at once, with placeholders if no overview is held, then
        // forces a fresh overview and asks for the latest announcement.
        updateBottomNav()
        binding.progress.visibility = View.GONE
        render()
        userViewModel.fetchInviteOverview(force = true)
        gameViewModel.fetchLatestAnnouncement()
    }

    /**
     * Called from the overview observer when userType is not "agent". It toasts and leaves the
     * screen, at most once per fragment.
     */
    private fun rejectNonAgent() {
        if (accessRejected) return
        accessRejected = true
        Toast.makeText(requireContext(), "仅代理会员可以进入代理中心", Toast.LENGTH_SHORT).show()
        findNavController().popBackStack()
    }

    private fun updateBottomNav() {
        listOf(
            BottomNavItem(binding.navHome, binding.navHomeIcon, binding.navHomeText, Section.HOME),
            BottomNavItem(binding.navMember, binding.navMemberIcon, binding.navMemberText, Section.MEMBER),
            BottomNavItem(binding.navFinance, binding.navFinanceIcon, binding.navFinanceText, Section.FINANCE),
            BottomNavItem(binding.navPromotion, binding.navPromotionIcon, binding.navPromotionText, Section.PROMOTION),
            BottomNavItem(binding.navNotice, binding.navNoticeIcon, binding.navNoticeText, Section.NOTICE)
        ).forEach { item ->
            val active = item.section == section
            // Active and inactive colours come from resources; the same colour tints the icon and
            // the label.
            val color = ContextCompat.getColor(requireContext(), if (active) R.color.agent_nav_active else R.color.agent_nav_inactive)
            item.label.setTextColor(color)
            item.icon.setColorFilter(color)
            // The active icon is drawn 14% larger in both axes; the others go back to normal size.
            item.icon.scaleX = if (active) 1.14f else 1f
            item.icon.scaleY = if (active) 1.14f else 1f
            item.container.isSelected = active
            // Appends a selected marker to the label text, so screen readers hear which tab is
            // current.
            item.container.contentDescription = "${item.label.text}${if (active) "，已选择" else ""}"
        }
        binding.tvTitle.text = section.title
        // The agent-system link is shown only on HOME.
        binding.tvAgentSystem.visibility = if (section != Section.HOME) View.GONE else View.VISIBLE
    }

    /**
     * Rebuilds the whole section from scratch. Typed but unsubmitted text, such as the UID box
     * before "查询", is lost on every call, because only memberKeyword survives.
     */
    private fun render() {
        binding.contentContainer.removeAllViews()
        // The member section draws edge-to-edge; every other section gets 14dp side padding.
        val horizontal = if (section == Section.MEMBER) 0 else dp(14)
        binding.contentContainer.setPadding(horizontal, 0, horizontal, 0)
        val data = overview
        when (section) {
            Section.HOME -> {
                val current = data
                if (current == null) {
                    renderHomeShell()
                } else {
                    renderHome(current)
                }
            }
            Section.MEMBER -> {
                val current = data
                if (current == null) {
                    renderMembersShell()
                } else {
                    renderMembers(current)
                }
            }
            Section.FINANCE -> {
                renderFinance()
            }
            Section.PROMOTION -> {
                val current = data
                if (current == null) {
                    renderPromotionShell()
                } else {
                    renderPromotion(current)
                }
            }
            Section.NOTICE -> renderNotices()
        }
        // The error card follows any section's content, so a failure shows even on sections that
        // do not use the overview.
        loadError?.let { renderLoadError(it) }
    }

    /**
     * Same layout as renderHome with "--" in every value, so the page does not jump when data
     * arrives.
     */
    private fun renderHomeShell() {
        addSectionTitle("本月概览")
        binding.contentContainer.addView(card(vertical().apply {
            addView(metricRow("本月净输赢" to "--", "本月预估佣金" to "--"))
        }))
        addSectionTitle("下级概览")
        binding.contentContainer.addView(card(vertical().apply {
            addView(metricRow("下级成员" to "--", "首存人数" to "--"))
            addView(metricRow("本月下级输赢净金额" to "--", "本月活跃" to "--").withTop(16))
        }))
        addSectionTitle("本月概览")
        binding.contentContainer.addView(card(vertical().apply {
            addView(metricRow("存款金额（元）" to "--", "提款金额（元）" to "--"))
            addView(metricRow("投注流水（元）" to "--", "总输赢金额（元）" to "--").withTop(14))
            addView(metricRow("优惠活动（元）" to "--", "返水金额（元）" to "--").withTop(14))
            addView(metricRow("平台费（元）" to "--", "资金费（元）" to "--").withTop(14))
            addView(metricRow("扶持红利（元）" to "--", "提成金额（元）" to "--").withTop(14))
            addView(metricRow("推荐费（元）" to "--", "额外扶持红利（元）" to "--").withTop(14))
            addView(metricRow("日结佣金(元)" to "--", "总净输赢金额（元）" to "--").withTop(14))
        }))
    }

    /**
     * The retry clears loadError and repaints at once so the card disappears, then forces an
     * overview fetch whose observer repaints again.
     */
    private fun renderLoadError(message: String) {
        binding.contentContainer.addView(card(vertical().apply {
            addView(label("数据加载失败：$message", 13, R.color.error, true))
            addView(Button(requireContext()).apply {
                text = "重新加载"
                setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                setBackgroundResource(R.drawable.bg_agent_query_button)
                layoutParams = LinearLayout.LayoutParams(-1, dp(42)).apply { topMargin = dp(10) }
                setOnClickListener {
                    loadError = null
                    render()
                    userViewModel.fetchInviteOverview(force = true)
                }
            })
        }))
    }

    /**
     * Headers and the overview block as in renderMembers, with no filters or table, because those
     * need the overview to have arrived.
     */
    private fun renderMembersShell() {
        binding.contentContainer.addView(accordionHeader("下级概览", memberOverviewExpanded) {
            memberOverviewExpanded = !memberOverviewExpanded
            render()
        })
        if (memberOverviewExpanded) {
            binding.contentContainer.addView(vertical().apply {
                setPadding(dp(16), dp(18), dp(16), dp(22))
                addView(metricRow3("下级成员统计" to "--", "本月新增" to "--", "本月活跃用户" to "--"))
                addView(metricRow3("本月有效活跃" to "--", "今日新增" to "--", "今日活跃" to "--").withTop(22))
                addView(metricRow("本月存款（元）" to "--", "今日存款（元）" to "--").withTop(22))
            })
        }
        binding.contentContainer.addView(sectionDivider())
        binding.contentContainer.addView(accordionHeader("下级成员列表", memberListExpanded) {
            memberListExpanded = !memberListExpanded
            render()
        })
    }

    /**
     * Tabs are built from the static template list, so filtering works before the overview
     * arrives.
     */
    private fun renderPromotionShell() {
        binding.contentContainer.addView(promotionTabs())
        binding.contentContainer.addView(emptyView("推广模板加载中"))
    }

    /**
     * Titles with a non-blank hint get a tap target that shows the formula text; the two month
     * totals use the spaced money format.
     */
    private fun renderHome(data: InviteOverview) {
        addSectionTitle("本月概览")
        binding.contentContainer.addView(card(vertical().apply {
            addView(metricRowWithHints(
                Triple("本月净输赢", moneySpaced(data.stats.monthTotalNetWin), "本月净输赢=总输赢-平台费-优惠活动-返水-资金费-扶持红利-推荐费-代理提成-日结佣金"),
                Triple("本月预估佣金", moneySpaced(data.stats.monthEstimatedCommission), "本月预估佣金=本月总净输赢金额×返佣比例")
            ))
        }))
        addSectionTitle("下级概览")
        binding.contentContainer.addView(card(vertical().apply {
            addView(metricRowWithHints(
                Triple("下级成员", data.stats.totalMembers.toString(), "下级成员=总下级人数，其他都为本月数据"),
                Triple("首存人数", data.stats.monthFirstDepositMembers.toString(), "")
            ))
            addView(metricRowWithHints(
                Triple("本月下级输赢净金额", money(data.stats.subordinateNetWinAmount), "本月输赢净金额=本月充值-本月提现-余额-本月赠送金额"),
                Triple("本月活跃", data.stats.monthActive.toString(), "")
            ).withTop(12))
        }))
        addSectionTitle("本月概览")
        binding.contentContainer.addView(card(vertical().apply {
            addView(metricRow("存款金额（元）" to money(data.stats.monthRechargeAmount), "提款金额（元）" to money(data.stats.monthWithdrawAmount)))
            addView(metricRow("投注流水（元）" to money(data.stats.monthTurnoverAmount), "总输赢金额（元）" to money(data.stats.monthGrossWinLoss)).withTop(14))
            addView(metricRow("优惠活动（元）" to money(data.stats.monthPromotionAmount), "返水金额（元）" to money(data.stats.monthRebateAmount)).withTop(14))
            addView(metricRow("平台费（元）" to money(data.stats.monthPlatformFee), "资金费（元）" to money(data.stats.monthFundFee)).withTop(14))
            addView(metricRow("扶持红利（元）" to money(data.stats.monthSupportBonus), "提成金额（元）" to money(data.stats.monthCommissionAmount)).withTop(14))
            addView(metricRow("推荐费（元）" to money(data.stats.monthReferralFee), "额外扶持红利（元）" to money(data.stats.monthExtraSupportBonus)).withTop(14))
            addView(metricRowWithHints(
                Triple("日结佣金(元)", money(data.stats.monthDailyCommission), ""),
                Triple("总净输赢金额（元）", money(data.stats.monthTotalNetWin), "总净输赢金额=总输赢-平台费-优惠活动-返水-资金费-扶持红利-推荐费-代理提成-日结佣金")
            ).withTop(14))
        }))
    }

    /**
     * Each accordion header flips its flag and re-renders; a collapsed list returns early, before
     * the filter views are built.
     */
    private fun renderMembers(data: InviteOverview) {
        binding.contentContainer.addView(accordionHeader("下级概览", memberOverviewExpanded) {
            memberOverviewExpanded = !memberOverviewExpanded
            render()
        })
        if (memberOverviewExpanded) {
            binding.contentContainer.addView(vertical().apply {
                setPadding(dp(16), dp(16), dp(16), dp(22))
                addView(metricRow3("下级成员统计" to data.stats.totalMembers.toString(), "本月新增" to data.stats.monthRegistered.toString(), "本月活跃用户" to data.stats.monthActive.toString()))
                addView(metricRow3("本月有效活跃" to data.stats.monthValid.toString(), "今日新增" to data.stats.todayRegistered.toString(), "今日活跃" to data.stats.todayActive.toString()).withTop(22))
                addView(metricRow("本月存款（元）" to money(data.stats.monthRechargeAmount), "今日存款（元）" to money(data.stats.todayRechargeAmount)).withTop(22))
            })
        }
        binding.contentContainer.addView(sectionDivider())
        binding.contentContainer.addView(accordionHeader("下级成员列表", memberListExpanded) {
            memberListExpanded = !memberListExpanded
            render()
        })
        if (!memberListExpanded) return
        // The rows container is added to the layout first and filled by renderMemberRows at the
        // end, after the filter bar is in place.
        val rows = vertical()
        binding.contentContainer.addView(vertical().apply {
            setPadding(dp(14), dp(10), dp(14), dp(18))
            // Starts from memberKeyword, so a search survives re-renders once it has been
            // submitted.
            val uid = EditText(requireContext()).apply {
                hint = "请输入会员UID"
                setText(memberKeyword)
                textSize = 14f
                setSingleLine(true)
                setBackgroundResource(R.drawable.bg_agent_filter_field)
                setPadding(dp(12), 0, dp(12), 0)
                layoutParams = LinearLayout.LayoutParams(0, dp(42), 1f)
            }
            // Each date field opens pickMemberDate for its end; the references are kept so the
            // picker can update the text directly.
            val from = dateField(memberDateFrom) { pickMemberDate(true) }
            val to = dateField(memberDateTo) { pickMemberDate(false) }
            memberDateFromField = from
            memberDateToField = to
            addView(horizontal().apply {
                addView(from)
                addView(label("至", 13, R.color.text_gray).apply {
                    gravity = Gravity.CENTER
                    layoutParams = LinearLayout.LayoutParams(dp(34), dp(42))
                })
                addView(to)
            })
            addView(horizontal().apply {
                addView(uid)
                addView(Button(requireContext()).apply {
                    text = "重置"
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
                    textSize = 14f
                    setBackgroundResource(R.drawable.bg_agent_filter_field)
                    layoutParams = LinearLayout.LayoutParams(dp(72), dp(42)).apply { marginStart = dp(8) }
                    // Resets the keyword, both dates to today, the page and the default sort
                    // (last_login_at, desc), updates the visible fields, then fetches page 1.
                    setOnClickListener {
                        uid.setText("")
                        memberKeyword = ""
                        memberDateFrom = today()
                        memberDateTo = memberDateFrom
                        memberPage = 1
                        memberSortBy = "last_login_at"
                        memberSortOrder = "desc"
                        memberDateFromField?.text = memberDateFrom
                        memberDateToField?.text = memberDateTo
                        fetchMemberReport()
                    }
                })
                addView(Button(requireContext()).apply {
                    text = "查询"
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    textSize = 14f
                    setBackgroundResource(R.drawable.bg_agent_query_button)
                    layoutParams = LinearLayout.LayoutParams(dp(72), dp(42)).apply { marginStart = dp(8) }
                    setOnClickListener {
                        // The keyword is trimmed, so a UID typed with spaces around it still
                        // matches; an empty box clears the filter.
                        memberKeyword = uid.text.toString().trim()
                        memberPage = 1
                        fetchMemberReport()
                    }
                })
            }.withTop(10))
            addView(label("输赢净金额=所选日期充值-所选日期提现-当前余额-所选日期赠送金额", 12, R.color.text_gray).withTop(10))
            addView(rows.withTop(14))
        })
        // Rows come from the accumulated memberRows, not only the latest response page.
        renderMemberRows(rows, memberRows)
    }

    /**
     * A fixed-height, equal-weight text field that runs click on tap. The member filter and the
     * detail dialog both use it.
     */
    private fun dateField(value: String, click: () -> Unit): TextView = label(value, 13, R.color.text_black).apply {
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.bg_agent_filter_field)
        layoutParams = LinearLayout.LayoutParams(0, dp(42), 1f)
        setOnClickListener { click() }
    }

    /**
     * Changing a date only updates the fields and fields; the report refetches only when "查询" is
     * tapped.
     */
    private fun pickMemberDate(isFrom: Boolean) {
        val current = if (isFrom) memberDateFrom else memberDateTo
        val calendar = Calendar.getInstance().apply {
            // A value that cannot be parsed leaves the calendar at the current time instead of
            // failing.
            runCatching {
                time = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(current) ?: Date()
            }
        }
        val picker = DatePickerDialog(
            requireContext(),
            { _, year, month, day ->
                val selected = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                if (isFrom) memberDateFrom = selected else memberDateTo = selected
                // String order matches date order because of the zero-padded format. The end not
                // being picked is moved onto the picked one, so the range is never reversed.
                if (memberDateFrom > memberDateTo) {
                    if (isFrom) memberDateTo = selected else memberDateFrom = selected
                }
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                // The span is in milliseconds between the two local midnights; an unparsable end
                // counts as 0.
                val spanMillis = (format.parse(memberDateTo)?.time ?: 0L) - (format.parse(memberDateFrom)?.time ?: 0L)
                // The report range is limited to 45 days.
                if (spanMillis > 45L * 86_400_000L) {
                    // Exactly 45 days passes, because the check is strictly greater, while 46 days
                    // is refused and the end just picked snaps to the other end, leaving a one-day
                    // range.
                    Toast.makeText(requireContext(), "自定义时间最大不能超过45天", Toast.LENGTH_SHORT).show()
                    if (isFrom) memberDateFrom = memberDateTo else memberDateTo = memberDateFrom
                }
                memberDateFromField?.text = memberDateFrom
                memberDateToField?.text = memberDateTo
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // The calendar only offers the last 45 days up to now, matching the range limit.
        picker.datePicker.minDate = System.currentTimeMillis() - 45L * 86_400_000L
        picker.datePicker.maxDate = System.currentTimeMillis()
        picker.show()
    }

    /**
     * Page 1 clears the old rows first, so renderMemberRows shows "加载中..." instead of stale data.
     * Later pages keep the rows and show the loading label at the bottom.
     */
    private fun fetchMemberReport() {
        if (memberPage <= 1) memberRows = emptyList()
        memberLoading = true
        if (section == Section.MEMBER) render()
        userViewModel.fetchInviteMemberReport(
            dateFrom = memberDateFrom,
            dateTo = memberDateTo,
            keyword = memberKeyword,
            page = memberPage,
            sortBy = memberSortBy,
            sortOrder = memberSortOrder
        )
    }

    /**
     * A full-width 56dp white row with an accent bar, a weighted title and an arrow; ▲ means
     * expanded and ▼ collapsed.
     */
    private fun accordionHeader(title: String, expanded: Boolean, onClick: () -> Unit): LinearLayout =
        horizontal().apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dp(16), 0, dp(14), 0)
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            layoutParams = LinearLayout.LayoutParams(-1, dp(56))
            addView(View(requireContext()).apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.agent_nav_active))
                layoutParams = LinearLayout.LayoutParams(dp(4), dp(19)).apply { marginEnd = dp(8) }
            })
            addView(label(title, 16, R.color.text_black, true), LinearLayout.LayoutParams(0, -2, 1f))
            addView(label(if (expanded) "▲" else "▼", 11, R.color.agent_nav_inactive))
            setOnClickListener { onClick() }
        }

    /**
     * An 8dp full-width grey strip between the two member accordions.
     */
    private fun sectionDivider() = View(requireContext()).apply {
        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bg_gray))
        layoutParams = LinearLayout.LayoutParams(-1, dp(8))
    }

    /**
     * Draws a fixed UID column next to a horizontally scrolling block of the other columns. Both
     * use 54dp cells in the same order, so rows line up.
     */
    private fun renderMemberRows(container: LinearLayout, members: List<InviteMember>) {
        container.removeAllViews()
        // Shows a loading placeholder only for a fresh query. Paging keeps the existing rows
        // visible.
        if (memberLoading && members.isEmpty()) {
            container.addView(emptyView("加载中..."))
            return
        }
        val fixed = vertical().apply { addView(tableCell("会员UID", 110, bold = true)) }
        members.forEach { fixed.addView(tableCell(it.userId, 110)) }
        val scroll = vertical()
        scroll.addView(horizontal().apply {
            addView(sortableTableCell("存款(元)", 96, "recharge_amount"))
            addView(sortableTableCell("提款(元)", 96, "withdraw_amount"))
            addView(sortableTableCell("有效投注(元)", 112, "effective_turnover"))
            addView(sortableTableCell("投注期数\n仅记录28游戏", 100, "bet_period_count"))
            addView(sortableTableCell("区间输赢净金额(元)", 126, "gross_win_loss"))
            // Header tokens are the sort keys sent to the server; the operation column is not
            // sortable.
            addView(sortableTableCell("最后登录时间", 145, "last_login_at"))
            addView(sortableTableCell("注册时间", 145, "registered_at"))
            addView(tableCell("操作", 72, bold = true))
        })
        members.forEach { member ->
            scroll.addView(horizontal().apply {
                addView(tableCell(plainMoney(member.totalRechargeAmount), 96))
                addView(tableCell(plainMoney(member.totalWithdrawAmount), 96))
                addView(tableCell(plainMoney(member.totalTurnoverAmount), 112))
                addView(tableCell(member.betPeriodCount.toString(), 100))
                addView(tableCell(plainMoney(member.totalNetWin), 126))
                // A member who never logged in shows "--" instead of a time.
                addView(tableCell(member.lastLoginAt?.let { fullTime(it) } ?: "--", 145))
                addView(tableCell(fullTime(member.registeredAt), 145))
                addView(tableCell("查看", 72, colorRes = R.color.primary).apply {
                    setOnClickListener {
                        // The id is stored before the request, so the detail observer accepts the
                        // response that follows.
                        pendingDetailMemberId = member.userId
                        userViewModel.fetchInviteMemberDetail(member.userId)
                    }
                })
            })
        }
        container.addView(horizontal().apply {
            addView(fixed)
            addView(HorizontalScrollView(requireContext()).apply {
                isHorizontalScrollBarEnabled = true
                addView(scroll)
                layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
            })
        })
        // "暂无数据" appears only after a report has arrived, so an empty list before any load shows
        // no empty text.
        if (members.isEmpty() && memberReport != null) container.addView(emptyView("暂无数据"))
        val pagination = memberReport?.pagination
        // A load-more label is shown while the held report's page is below totalPage.
        if (pagination != null && pagination.page < pagination.totalPage) {
            container.addView(label(if (memberLoading) "加载中..." else "加载更多", 13, R.color.primary, true).apply {
                gravity = Gravity.CENTER
                setPadding(0, dp(16), 0, dp(16))
                // Disabled while a request is in flight, so a second tap cannot send the same next
                // page twice.
                isEnabled = !memberLoading
                setOnClickListener {
                    // The next page comes from the report held when the label was built;
                    // fetchMemberReport keeps existing rows because the page is above 1.
                    memberPage = pagination.page + 1
                    fetchMemberReport()
                }
            })
        }
    }

    /**
     * Only the active sort column shows an arrow. For example, while sorted by last_login_at desc,
     * tapping "存款(元)" sorts recharge_amount asc and a second tap switches to desc; every change
     * refetches page 1.
     */
    private fun sortableTableCell(text: String, widthDp: Int, sortBy: String): TextView =
        tableCell(text + if (memberSortBy != sortBy) "" else if (memberSortOrder == "asc") " ↑" else " ↓", widthDp, bold = true)
            .apply {
                setOnClickListener {
                    if (memberSortBy == sortBy) {
                        memberSortOrder = if (memberSortOrder == "desc") "asc" else "desc"
                    } else {
                        memberSortBy = sortBy
                        memberSortOrder = "asc"
                    }
                    memberPage = 1
                    fetchMemberReport()
                }
            }

    /**
     * Builds the detail dialog once per response. The record filter runs locally on
     * detail.gameRecords with no further request.
     */
    private fun showMemberDetail(detail: InviteMemberDetail) {
        val member = detail.member
        // Position 0 is always "全部游戏", followed by the distinct non-blank record types in their
        // first-seen order.
        val types = listOf("全部游戏") + detail.gameRecords.map { it.type }.filter { it.isNotBlank() }.distinct()
        // The date holders start at today, so the dialog first lists only today's records.
        val detailDateFrom = Ref.ObjectRef<String>().apply { element = today() }
        val detailDateTo = Ref.ObjectRef<String>().apply { element = today() }
        // The spinner and the date fields are set while content is built below; the pick actions and
        // the reset listener read these holders when they run. renderRecords must run only after
        // that, as at the call after the builder.
        val recordsContainer = vertical().withTop(8)
        val typeSpinner = Ref.ObjectRef<Spinner>()
        val detailFromText = Ref.ObjectRef<TextView>()
        val detailToText = Ref.ObjectRef<TextView>()

        val content = vertical().apply {
            setPadding(dp(6), 0, dp(6), dp(8))
            addView(label("下级基本信息", 16, R.color.text_black, true))
            listOf(
                "会员UID:" to member.userId,
                "最后登录：" to (member.lastLoginAt?.let { fullTime(it) } ?: "--"),
                "注册时间：" to fullTime(member.registeredAt),
                "钱包余额：" to plainMoney(detail.walletBalance),
                "存款金额：" to plainMoney(member.totalRechargeAmount),
                "提款金额：" to plainMoney(member.totalWithdrawAmount),
                "当前余额：" to plainMoney(detail.walletBalance),
                "赠送金额：" to plainMoney(member.totalBonusAmount),
                "代充金额：" to plainMoney(detail.agentRechargeAmount),
                "返水金额：" to plainMoney(member.totalRebateAmount),
                "有效投注：" to plainMoney(member.totalTurnoverAmount),
                "总投注额：" to plainMoney(detail.totalBetAmount),
                "今日输赢：" to plainMoney(detail.todayWinLoss),
                "输赢净金额：" to plainMoney(detail.totalWinLoss)
            ).forEach { (name, value) ->
                addView(horizontal().apply {
                    addView(label(name, 13, R.color.text_gray), LinearLayout.LayoutParams(0, -2, 1f))
                    addView(label(value, 13, R.color.text_black, true))
                }.withTop(10))
            }
            addView(label("游戏记录", 16, R.color.text_black, true).withTop(18))
            // The spinner is stored in its holder before the reset listener is built, because that
            // listener reads it from there.
            typeSpinner.element = Spinner(requireContext()).apply {
                adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, types)
                setBackgroundResource(R.drawable.bg_agent_filter_field)
                layoutParams = LinearLayout.LayoutParams(-1, dp(42))
            }
            addView(typeSpinner.element.withTop(10))
            addView(horizontal().apply {
                // Each date field takes an action object holding both date holders and both field
                // holders, so a pick can update the dates and the visible text.
                detailFromText.element = dateField(detailDateFrom.element,
                    MemberDetailPickFromAction(detailDateFrom, detailDateTo, this@AgentCenterFragment, detailFromText, detailToText))
                detailToText.element = dateField(detailDateTo.element,
                    MemberDetailPickToAction(detailDateFrom, detailDateTo, this@AgentCenterFragment, detailFromText, detailToText))
                addView(detailFromText.element)
                addView(label("至", 13, R.color.text_gray).apply {
                    gravity = Gravity.CENTER
                    layoutParams = LinearLayout.LayoutParams(dp(34), dp(42))
                })
                addView(detailToText.element)
            }.withTop(8))
            addView(horizontal().apply {
                gravity = Gravity.END
                addView(Button(requireContext()).apply {
                    text = "重置"
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
                    textSize = 14f
                    setBackgroundResource(R.drawable.bg_agent_filter_field)
                    layoutParams = LinearLayout.LayoutParams(dp(78), dp(42))
                    // The reset listener gets every holder, the records container, the types and
                    // the detail, so it can reset all filters and redraw.
                    setOnClickListener(AgentCenterFragmentClickListener(
                        typeSpinner, detailDateFrom, this@AgentCenterFragment, detailDateTo, detailFromText, detailToText,
                        recordsContainer, types, detail
                    ))
                })
                addView(Button(requireContext()).apply {
                    text = "查询"
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    textSize = 14f
                    setBackgroundResource(R.drawable.bg_agent_query_button)
                    layoutParams = LinearLayout.LayoutParams(dp(78), dp(42)).apply { marginStart = dp(8) }
                    setOnClickListener {
                        // Reads the spinner and both holders at tap time, so the query uses
                        // whatever the user last picked.
                        renderRecords(recordsContainer, types, typeSpinner.element, detail, { detailDateFrom.element }, { detailDateTo.element })
                    }
                })
            }.withTop(8))
            addView(recordsContainer)
        }
        renderRecords(recordsContainer, types, typeSpinner.element, detail, { detailDateFrom.element }, { detailDateTo.element })
        // The content sits in a ScrollView 560dp tall inside the dialog; "关闭" only dismisses it.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("下级详情")
            .setView(ScrollView(requireContext()).apply {
                addView(content)
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(560))
            })
            .setPositiveButton("关闭", null)
            .show()
    }

    /**
     * Small 11sp centred cell with the given width and wrapping height, used in the game record
     * table.
     */
    private fun recordCell(text: String, widthDp: Int, colorRes: Int = R.color.text_black): TextView = label(text, 11, colorRes).apply {
        gravity = Gravity.CENTER
        setPadding(dp(4), dp(8), dp(4), dp(8))
        layoutParams = LinearLayout.LayoutParams(dp(widthDp), -2)
    }

    /**
     * Filters by type and by the first ten characters of createdAt, compared as strings with both
     * ends included. With from and to both today, only records whose date part equals today are
     * kept.
     */
    internal fun renderRecords(
        container: LinearLayout,
        types: List<String>,
        typeSpinner: Spinner,
        detail: InviteMemberDetail,
        dateFrom: () -> String,
        dateTo: () -> String
    ) {
        container.removeAllViews()
        // An invalid spinner position falls back to "全部游戏" instead of failing.
        val type = types.getOrNull(typeSpinner.selectedItemPosition) ?: "全部游戏"
        val rows = detail.gameRecords.filter { ledger ->
            val day = ledger.createdAt.take(10)
            (type == "全部游戏" || ledger.type == type) && day >= dateFrom() && day <= dateTo()
        }
        if (rows.isEmpty()) {
            container.addView(emptyView("暂无数据"))
            return
        }
        container.addView(HorizontalScrollView(requireContext()).apply {
            isHorizontalScrollBarEnabled = true
            addView(vertical().apply {
                addView(horizontal().apply {
                    setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bg_gray))
                    addView(recordCell("游戏名称", 126))
                    addView(recordCell("投注金额", 88))
                    addView(recordCell("状态", 72))
                    addView(recordCell("游戏输赢", 88))
                    addView(recordCell("投注时间", 150))
                })
                // At most 100 matching records are drawn.
                rows.take(100).forEach { ledger ->
                    val debit = ledger.direction == "debit"
                    // Falls back to the record type when reason is null or blank.
                    val name = ledger.reason?.takeIf { it.isNotBlank() } ?: ledger.type
                    val betAmount = if (debit) plainMoney(abs(ledger.amount)) else "0.00"
                    val winLoss = (if (ledger.direction == "credit") "+" else "-") + plainMoney(abs(ledger.amount))
                    addView(horizontal().apply {
                        addView(recordCell(name, 126))
                        addView(recordCell(betAmount, 88))
                        addView(recordCell(if (debit) "已投注" else "已结算", 72))
                        addView(recordCell(winLoss, 88, if (ledger.direction == "credit") R.color.success else R.color.error))
                        addView(recordCell(fullTime(ledger.createdAt), 150, R.color.text_gray))
                    })
                }
            })
        })
    }

    /**
     * Static menu. Each type string is passed as reportType to the report screen and its title
     * shown there.
     */
    private fun renderFinance() {
        listOf(
            Triple("wallet", "代充钱包", R.drawable.ic_wallet),
            Triple("game", "游戏记录", R.drawable.ic_game),
            Triple("support", "扶持红利记录", R.drawable.ic_coin),
            Triple("commission", "佣金报表", R.drawable.ic_details),
            Triple("recharge", "代充记录", R.drawable.ic_history),
            Triple("platform", "平台报表", R.drawable.ic_bet_records),
            Triple("bonus", "提成记录", R.drawable.ic_coin),
            Triple("member_report", "会员报表", R.drawable.ic_profile),
            Triple("activity", "活动优惠", R.drawable.ic_promo)
        ).forEach { (type, title, icon) ->
            binding.contentContainer.addView(financeMenuRow(type, title, icon))
        }
    }

    /**
     * The whole 53dp row is the tap target and opens the report for its type.
     */
    private fun financeMenuRow(type: String, title: String, @DrawableRes icon: Int) = horizontal().apply {
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true
        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        setPadding(dp(6), 0, dp(4), 0)
        layoutParams = LinearLayout.LayoutParams(-1, dp(53))
        addView(ImageView(requireContext()).apply {
            setImageResource(icon)
            setColorFilter(ContextCompat.getColor(requireContext(), R.color.agent_nav_inactive))
            layoutParams = LinearLayout.LayoutParams(dp(23), dp(23)).apply { marginEnd = dp(14) }
        })
        addView(label(title, 15, R.color.text_black, true).apply {
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = LinearLayout.LayoutParams(0, -1, 1f)
        })
        addView(ImageView(requireContext()).apply {
            setImageResource(R.drawable.ic_arrow_right)
            setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_hint))
            layoutParams = LinearLayout.LayoutParams(dp(17), dp(17))
        })
        setOnClickListener { openReport(type, title) }
    }

    /**
     * The link built from the invite code wins; the server's inviteUrl is used only when the code
     * is blank, and a blank link makes the cards show a notice instead of a QR.
     */
    private fun renderPromotion(data: InviteOverview) {
        val inviteLink = buildInviteUrl(data.inviteCode).ifBlank { data.inviteUrl.trim() }
        val templates = promotionTemplates()
        binding.contentContainer.addView(promotionTabs(templates))
        // Templates whose category equals the filter are kept, or all of them under "全部"; an empty
        // result shows "暂无推广模板".
        val selected = templates.filter { promotionFilter == "全部" || it.category == promotionFilter }
        selected.forEach { template ->
            binding.contentContainer.addView(
                promotionTemplateCard(template.title, template.imageRes, inviteLink)
            )
        }
        if (selected.isEmpty()) binding.contentContainer.addView(emptyView("暂无推广模板"))
    }

    private fun renderNotices() {
        addSectionTitle("代理公告")
        if (announcements.isEmpty()) {
            binding.contentContainer.addView(emptyView("暂无公告"))
            return
        }
        announcements.forEach { item ->
            binding.contentContainer.addView(card(vertical().apply {
                addView(label(item.title, 16, R.color.text_black, true))
                addView(label(item.content, 13, R.color.text_gray).withTop(7))
                addView(label(shortTime(item.createdAt), 11, R.color.text_hint).withTop(8))
            }))
        }
    }

    /**
     * Fixed list, rebuilt on every call; the title also becomes part of saved file names.
     */
    private fun promotionTemplates(): List<AgentPromotionTemplate> = listOf(
        AgentPromotionTemplate("模板1", "模板1", R.drawable.agent_promotion_template_1),
        AgentPromotionTemplate("模板2", "模板2", R.drawable.agent_promotion_template_2)
    )

    /**
     * The default argument lets the placeholder view call it before the overview exists. An
     * unknown promotionFilter is reset to "全部" here, before the active tab is chosen.
     */
    private fun promotionTabs(templates: List<AgentPromotionTemplate> = promotionTemplates()) =
        horizontal().apply {
        setPadding(0, dp(12), 0, dp(12))
        (listOf("全部") + templates.map { it.category }.distinct()).also { categories ->
            if (promotionFilter !in categories) promotionFilter = "全部"
        }.forEach { type ->
            val active = promotionFilter == type
            addView(horizontal().apply {
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
                addView(label(type, 14, if (active) R.color.white else R.color.text_gray, active).apply {
                    gravity = Gravity.CENTER
                    setPadding(dp(20), dp(10), dp(20), dp(10))
                    if (active) setBackgroundResource(R.drawable.bg_agent_query_button)
                    setOnClickListener {
                        promotionFilter = type
                        render()
                    }
                })
            })
        }
    }

    /**
     * A titled card holding the poster, the link text and three actions, all using the same link.
     */
    private fun promotionTemplateCard(title: String, @DrawableRes imageRes: Int, link: String) =
        vertical().apply {
            addView(horizontal().apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, dp(14), 0, dp(14))
                addView(View(requireContext()).apply {
                    setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.agent_nav_active))
                    layoutParams = LinearLayout.LayoutParams(dp(4), dp(22)).apply { marginEnd = dp(10) }
                })
                addView(label(title, 16, R.color.text_black, true), LinearLayout.LayoutParams(0, -2, 1f))
            })
            addView(card(vertical().apply {
                addView(ImageView(requireContext()).apply {
                    adjustViewBounds = true
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    contentDescription = title
                    layoutParams = LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(10) }
                    // Shows the plain template at once and swaps in the QR version when it is
                    // ready.
                    loadPromotionPoster(this, imageRes, link)
                })
                addView(label(link.ifBlank { "推广链接暂未生成" }, 12, R.color.text_gray))
                addView(horizontal().apply {
                    addView(promotionAction("保存图片") {
                        savePromotionPoster(imageRes, link, "agent_$title")
                    })
                    addView(promotionAction("保存二维码") {
                        // The standalone QR is 720px square; a blank link gives null and a toast
                        // instead of a save.
                        createQrBitmap(link, 720)
                            ?.let { saveBitmapAsync(it, "agent_qr_$title") }
                            ?: Toast.makeText(requireContext(), "推广链接暂未生成", Toast.LENGTH_SHORT).show()
                    })
                    // The copy action receives the link and the fragment.
                    addView(promotionAction("复制链接", PromotionTemplateCopyAction(link, this@AgentCenterFragment)))
                }.withTop(10))
            }))
        }

    /**
     * Equal-weight text button that runs action on tap.
     */
    private fun promotionAction(text: String, action: () -> Unit) = label(text, 13, R.color.primary, true).apply {
        gravity = Gravity.CENTER
        setPadding(dp(4), dp(10), dp(4), dp(10))
        layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
        setOnClickListener { action() }
    }

    /**
     * Header cells are bold on grey and body cells plain on white; the fixed 54dp height keeps the
     * fixed column aligned with the scrolling one.
     */
    private fun tableCell(text: String, widthDp: Int, bold: Boolean = false, colorRes: Int = R.color.text_black) =
        label(text, 12, colorRes, bold).apply {
            gravity = Gravity.CENTER
            setPadding(dp(6), dp(12), dp(6), dp(12))
            layoutParams = LinearLayout.LayoutParams(dp(widthDp), dp(54))
            setBackgroundColor(ContextCompat.getColor(requireContext(), if (bold) R.color.bg_gray else R.color.white))
        }

    /**
     * Percent-encodes the trimmed code, so "ab c" becomes "ab+c" in the query, and returns an
     * empty string for a blank code so the caller falls back.
     */
    private fun buildInviteUrl(inviteCode: String): String {
        val code = inviteCode.trim()
        if (code.isBlank()) return ""
        val encoded = URLEncoder.encode(code, Charsets.UTF_8.name())
        return "${ApiEndpointManager.currentRegistrationBaseUrl}?invite_code=$encoded"
    }

    /**
     * Runs in the view lifecycle scope, so the job is cancelled with the view; the _binding check
     * guards the completion before that.
     */
    private fun loadPromotionPoster(target: ImageView, @DrawableRes imageRes: Int, link: String) {
        target.setImageResource(imageRes)
        if (link.isBlank()) return
        viewLifecycleOwner.lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                buildLoadPromotionPoster(imageRes, link)
            }
            if (_binding != null && bitmap != null) {
                target.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Uses the fragment's scope, which outlives the view, so a save started just before leaving
     * still completes and toasts.
     */
    private fun savePromotionPoster(@DrawableRes imageRes: Int, link: String, fileName: String) {
        if (link.isBlank()) {
            Toast.makeText(requireContext(), "推广链接暂未生成", Toast.LENGTH_SHORT).show()
            return
        }
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                buildSavePromotionPoster(imageRes, link)
            }
            if (bitmap == null) {
                Toast.makeText(requireContext(), "图片保存失败", Toast.LENGTH_SHORT).show()
                return@launch
            }
            saveBitmapAsync(bitmap, fileName)
        }
    }

    /**
     * Decodes at the density-scaled size the resource system picks; returns null if decoding
     * fails.
     */
    internal fun decodePromotionTemplate(@DrawableRes imageRes: Int): Bitmap? =
        BitmapFactory.decodeResource(resources, imageRes)

    // Templates with the expected aspect ratio get the QR code drawn into their placeholder area;
    // any other image is returned as a plain copy.
    internal fun composePromotionPoster(poster: Bitmap, link: String): Bitmap? {
        // A non-positive size returns null, so callers treat it like a failed compose.
        val width = poster.width
        val height = poster.height
        if (width <= 0 || height <= 0) return null
        val expectedRatio = 1.5681819f
        // The tolerance is an absolute 0.04 on width divided by height. A 1000×500 image has ratio
        // 2.0 and comes back as an unchanged ARGB_8888 copy.
        if (abs(width.toFloat() / height.toFloat() - expectedRatio) > 0.04f) {
            return poster.copy(Bitmap.Config.ARGB_8888, false)
        }

        val output = createBitmap(width, height)
        val canvas = Canvas(output)
        canvas.drawBitmap(poster, 0f, 0f, null)

        // For a 1000×640 poster: left 43, top 262, area 334×334, padding 4, QR side 326, drawn at
        // (47,266) to (373,592).
        val qrLeft = (width * 0.043f).toInt()
        val qrTop = (height * 0.410f).toInt()
        val qrAreaWidth = (width * 0.334f).toInt()
        val qrAreaHeight = (height * 0.522f).toInt()
        val whitePadding = (minOf(qrAreaWidth, qrAreaHeight) * 0.012f).toInt()
        val qrSide = minOf(qrAreaWidth, qrAreaHeight) - (whitePadding * 2)
        // Any QR failure, such as a blank link, makes the whole poster null instead of one without
        // a code.
        val qr = createQrBitmap(link, qrSide) ?: return null
        val qrArea = qrSide
        // Centres the square inside the area; the shorter side of the area sets the QR size.
        val centeredQrLeft = qrLeft + (qrAreaWidth - qrArea) / 2
        val centeredQrTop = qrTop + (qrAreaHeight - qrArea) / 2
        canvas.drawBitmap(
            qr,
            null,
            Rect(centeredQrLeft, centeredQrTop, centeredQrLeft + qrArea, centeredQrTop + qrArea),
            null
        )
        return output
    }

    /**
     * The write happens on the IO dispatcher; the result toast runs back on the main thread.
     */
    private fun saveBitmapAsync(bitmap: Bitmap, prefix: String) {
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                saveBitmapResult(bitmap, prefix)
            }
            Toast.makeText(requireContext(), if (saved) "已保存到相册" else "保存失败，请检查存储权限", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Inserts a PNG row named prefix plus current millis. On Q and newer it goes under Pictures
     * with IS_PENDING set during the write, so others do not see a partial file, and is cleared
     * after.
     */
    internal fun saveBitmap(bitmap: Bitmap, prefix: String): Boolean {
        return try {
            val resolver = requireContext().contentResolver
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "${prefix}_${System.currentTimeMillis()}.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Lumen")
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
            }
            // A null insert, a null stream, a false compress or any thrown error all return false,
            // which the caller shows as a save failure.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            val written = resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: return false
            if (!written) return false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                // Clearing IS_PENDING publishes the finished image to the gallery.
                resolver.update(uri, values, null, null)
            }
            true
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * A blank content returns null. Otherwise each matrix bit becomes one black or white pixel of
     * a size×size bitmap, with a quiet-zone margin of one module.
     */
    private fun createQrBitmap(content: String, size: Int): Bitmap? {
        if (content.isBlank()) return null
        val matrix = MultiFormatWriter().encode(
            content,
            BarcodeFormat.QR_CODE,
            size,
            size,
            mapOf(EncodeHintType.MARGIN to 1)
        )
        // Row-major buffer: pixel (x, y) sits at y*size+x, which matches the setPixels stride of
        // size.
        val pixels = IntArray(size * size)
        repeat(size) { y ->
            val offset = y * size
            repeat(size) { x ->
                pixels[offset + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        return createBitmap(size, size).apply {
            setPixels(pixels, 0, size, 0, 0, size, size)
        }
    }

    /**
     * Two report types get their own titles; every other type keeps the menu title.
     */
    private fun openReport(type: String, title: String) {
        findNavController().navigate(
            R.id.action_agent_center_to_report,
            Bundle().apply {
                putString("reportType", type)
                putString("reportTitle", when (type) {
                    "commission" -> "佣金记录"
                    "activity" -> "活动优惠记录"
                    else -> title
                })
            }
        )
    }

    /**
     * Adds a title row with an accent bar, 18dp above and 8dp below.
     */
    private fun addSectionTitle(title: String) {
        binding.contentContainer.addView(horizontal().apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(View(requireContext()).apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary))
                layoutParams = LinearLayout.LayoutParams(dp(4), dp(22)).apply { marginEnd = dp(8) }
            })
            addView(label(title, 17, R.color.text_black, true))
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = dp(18)
                bottomMargin = dp(8)
            }
        })
    }

    /**
     * Two equal-weight metrics in one row.
     */
    private fun metricRow(first: Pair<String, String>, second: Pair<String, String>) =
        horizontal().apply {
            addView(metric(first.first, first.second))
            addView(metric(second.first, second.second))
        }

    /**
     * Three equal-weight metrics in one row.
     */
    private fun metricRow3(
        first: Pair<String, String>,
        second: Pair<String, String>,
        third: Pair<String, String>
    ) = horizontal().apply {
        addView(metric(first.first, first.second))
        addView(metric(second.first, second.second))
        addView(metric(third.first, third.second))
    }

    /**
     * Like metricRow, but each metric may carry a hint that is shown on tap.
     */
    private fun metricRowWithHints(
        first: Triple<String, String, String>,
        second: Triple<String, String, String>
    ) = horizontal().apply {
        addView(metric(first.first, first.second, first.third))
        addView(metric(second.first, second.second, second.third))
    }

    /**
     * A non-blank hint adds ⓘ to the title and makes it show the hint as a long toast; a blank
     * hint leaves the title inert.
     */
    private fun metric(title: String, value: String, hint: String = "") =
        vertical().apply {
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
            addView(label(if (hint.isBlank()) title else "$title ⓘ", 12, R.color.text_gray).apply {
                gravity = Gravity.CENTER
                if (hint.isNotBlank()) setOnClickListener {
                    Toast.makeText(requireContext(), hint, Toast.LENGTH_LONG).show()
                }
            })
            addView(label(value, 17, R.color.text_black, true).apply { gravity = Gravity.CENTER }.withTop(5))
        }

    /**
     * Every card fills the width and has a 10dp bottom margin, so stacked cards stay spaced.
     */
    private fun card(content: View) = MaterialCardView(requireContext()).apply {
        radius = dp(12).toFloat()
        cardElevation = dp(2).toFloat()
        strokeWidth = 0
        setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        setContentPadding(dp(14), dp(14), dp(14), dp(14))
        addView(content)
        layoutParams = LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(10) }
    }

    /**
     * setTextSize(float) takes scaled pixels, so size follows the user's font scale.
     */
    private fun label(text: String, size: Int, colorRes: Int, bold: Boolean = false) =
        TextView(requireContext()).apply {
            this.text = text
            setTextSize(size.toFloat())
            setTextColor(ContextCompat.getColor(requireContext(), colorRes))
            if (bold) setTypeface(typeface, Typeface.BOLD)
        }

    /**
     * Centred grey text with 32dp above and below, used for empty and loading states.
     */
    private fun emptyView(text: String) = label(text, 14, R.color.text_gray).apply {
        gravity = Gravity.CENTER
        setPadding(0, dp(32), 0, dp(32))
    }

    private fun vertical() = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }

    private fun horizontal() = LinearLayout(requireContext()).apply { orientation = LinearLayout.HORIZONTAL }

    /**
     * Replaces any layout params set earlier with full-width, wrap-content ones plus a top margin
     * in dp, so an earlier width or height on the same view is lost.
     */
    private fun <T : View> T.withTop(value: Int): T {
        layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(value) }
        return this
    }

    /**
     * Puts value on the clipboard under the label "agent_promotion" and toasts message.
     */
    internal fun copyText(value: String, message: String) {
        requireContext().getSystemService(ClipboardManager::class.java)
            ?.setPrimaryClip(ClipData.newPlainText("agent_promotion", value))
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Locale.US keeps a dot decimal point: 1234.5 becomes "¥1234.50", moneySpaced gives "¥
     * 1234.50" and plainMoney gives "1234.50".
     */
    private fun money(value: Double) = String.format(Locale.US, "¥%.2f", value)

    private fun moneySpaced(value: Double) = String.format(Locale.US, "¥ %.2f", value)

    private fun plainMoney(value: Double) = String.format(Locale.US, "%.2f", value)

    private fun percent(value: Double) = String.format(Locale.US, "%.4f%%", value)

    /**
     * Swaps the ISO 'T' for a space; 16 characters keep date and hh:mm, while fullTime's 19 also
     * keep seconds. Shorter input is returned whole.
     */
    private fun shortTime(value: String) = value.replace('T', ' ').take(16)

    private fun fullTime(value: String) = value.replace('T', ' ').take(19)

    /**
     * Local device date in the same yyyy-MM-dd format the filters compare as strings.
     */
    internal fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    /**
     * Truncates toward zero: at density 2.75, dp(14) is 38.5 and becomes 38.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    override fun onResume() {
        super.onResume()
        // remove() consumes the key, so a returned section applies only once and a later resume
        // keeps the user's own tab.
        val requested = findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.remove<String>(RETURN_SECTION_KEY)
            ?: return
        // An unknown section name leaves the current section and the screen unchanged.
        section = Section.entries.firstOrNull { it.name == requested } ?: return
        updateBottomNav()
        render()
        binding.scrollContent.scrollTo(0, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so no destroyed views are held.
        _binding = null
    }

    /**
     * Groups one bottom-nav entry's views with the section it selects, for updateBottomNav.
     */
    private data class BottomNavItem(
        val container: View,
        val icon: ImageView,
        val label: TextView,
        val section: Section
    )
}

/**
 * Picks one end of the member detail's record dates; [isFrom] marks the start. The holders are
 * shared with the dialog, so the filter reads the picked dates when it runs.
 */
internal fun pickDetailDate(
    detailDateFrom: Ref.ObjectRef<String>,
    detailDateTo: Ref.ObjectRef<String>,
    fragment: AgentCenterFragment,
    fromField: Ref.ObjectRef<TextView>,
    toField: Ref.ObjectRef<TextView>,
    isFrom: Boolean
) {
    // Opens the picker at the date already held for this end; an unparsable value leaves it at the
    // current time.
    val current = if (isFrom) detailDateFrom.element else detailDateTo.element
    val calendar = Calendar.getInstance().apply {
        runCatching { time = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(current) ?: Date() }
    }
    DatePickerDialog(
        fragment.requireContext(),
        { _, year, month, day ->
            val selected = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
            // Keeps the range ordered by moving the other end onto the picked date. Unlike the
            // member filter, there is no 45-day cap and no minimum date.
            if (isFrom) {
                detailDateFrom.element = selected
                if (detailDateFrom.element > detailDateTo.element) detailDateTo.element = detailDateFrom.element
            } else {
                detailDateTo.element = selected
                if (detailDateTo.element < detailDateFrom.element) detailDateFrom.element = detailDateTo.element
            }
            // Only the field text changes here; the records redraw when 查询 or the reset runs.
            fromField.element.text = detailDateFrom.element
            toField.element.text = detailDateTo.element
        },
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    ).apply { datePicker.maxDate = System.currentTimeMillis() }.show()
}

/**
 * The member detail's reset: all game types, today to today, and the records filtered again.
 * [firstRef] holds the type spinner, [secondRef] and [thirdRef] the start and end dates,
 * [fourthRef] and [fifthRef] their fields; [layout] is the records container and [list] the types.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun handleInviteClick(
    firstRef: Ref.ObjectRef<*>,
    secondRef: Ref.ObjectRef<*>,
    fragment: AgentCenterFragment,
    thirdRef: Ref.ObjectRef<*>,
    fourthRef: Ref.ObjectRef<*>,
    fifthRef: Ref.ObjectRef<*>,
    layout: LinearLayout,
    list: List<*>,
    detail: InviteMemberDetail,
    view: View
) {
    // The casts rely on the holders passed by showMemberDetail: a Spinner, two String dates and
    // two TextViews.
    val typeSpinner = firstRef.element as Spinner
    val detailDateFrom = secondRef as Ref.ObjectRef<String>
    val detailDateTo = thirdRef as Ref.ObjectRef<String>
    // Position 0 is "全部游戏", so this clears the type filter.
    typeSpinner.setSelection(0)
    detailDateFrom.element = fragment.today()
    // Both ends become today, so after the reset only today's records are listed.
    detailDateTo.element = detailDateFrom.element
    (fourthRef.element as TextView).text = detailDateFrom.element
    (fifthRef.element as TextView).text = detailDateTo.element
    // The date lambdas read the holders when called, so filtering always uses the latest
    // picked dates.
    fragment.renderRecords(layout, list as List<String>, typeSpinner, detail, { detailDateFrom.element }, { detailDateTo.element })
}
