/*
 * Runs one game room. It reads the game type, room number and odds group from its arguments, loads
 * the settings and issues, and polls both issues and room chat on a main-looper handler. Each
 * issue response corrects a server clock (serverClock, authoritativeNowMillis) and picks the next
 * open issue. That issue gets a countdown, and its cutoff sets isBettingOpen, which the desks, the
 * cancel buttons and canBet all read. Every way of betting (inline desk, desk sheet, fast keypad,
 * typed chat, follow dialog) ends in enqueueChatBets, a FIFO queue sent one request at a time; a
 * successful bet or cancel refreshes balance, orders and chat. The roadmap, omission, trend and
 * daily-close dialogs each keep a nullable binding that exists only while the dialog is shown, so
 * results that arrive later skip rendering.
 */
package com.ralvolix.ui.game

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.ralvolix.R
import com.ralvolix.databinding.DialogDailyCloseBinding
import com.ralvolix.databinding.DialogGameOmissionBinding
import com.ralvolix.databinding.DialogGameRoadmapBinding
import com.ralvolix.databinding.DialogGameTrendBinding
import com.ralvolix.databinding.FragmentBetBinding
import com.ralvolix.databinding.ItemRecentIssueBinding
import com.ralvolix.databinding.SheetDeskBetBinding
import com.ralvolix.databinding.SheetFastBetBinding
import com.ralvolix.model.Bet
import com.ralvolix.model.CancelBetRequest
import com.ralvolix.model.GameSettings
import com.ralvolix.model.Issue
import com.ralvolix.model.IssueStats
import com.ralvolix.model.IssueTrend
import com.ralvolix.model.NumberStats
import com.ralvolix.model.OmissionData
import com.ralvolix.model.OddsConfig
import com.ralvolix.model.OddsGroup
import com.ralvolix.model.PlaceBetBatchRequest
import com.ralvolix.model.PlaceBetItemRequest
import com.ralvolix.model.RoadmapData
import com.ralvolix.model.RoomChatMessage
import com.ralvolix.viewmodel.GameViewModel
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The room of a lottery game (canada28, hash28): the issue on its clock, the last results, desk,
 * fast and chat betting, the current orders with cancelling, the room chat and the room's menus.
 */
@AndroidEntryPoint(Fragment::class)
class BetFragment : Hilt_BetFragment() {

    /**
     * The kinds of key on the fast-bet keypad that showFastSheet builds: picking an option,
     * clearing, deleting a digit, typing a digit and confirming.
     */
    enum class FastAction { SELECT, CLEAR, BACKSPACE, INPUT_DIGIT, CONFIRM }

    /**
     * option is set only for SELECT keys; digit and command keys carry null and are told apart by
     * action and label.
     */
    data class FastKey(val action: FastAction, val option: BetOption?, val label: String)

    /**
     * amountText holds the digits typed so far and is empty right after the option is picked;
     * appendFastAmountDigit keeps it free of a leading zero and at most seven digits long.
     */
    data class FastBetDraft(val option: BetOption, val amountText: String)

    /**
     * The rows of the chat list. mergeChat puts a Timestamp row before a message when more than
     * CHAT_TIME_GAP_MS has passed since the last Timestamp row.
     */
    sealed class RoomChatListItem {
        data class Timestamp(val timestampMillis: Long) : RoomChatListItem()
        data class Message(val value: RoomChatStore.ChatMessage) : RoomChatListItem()
    }

    private var _binding: FragmentBetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; callbacks that can outlive the view check
     * _binding instead.
     */
    val binding: FragmentBetBinding get() = _binding!!

    /**
     * The owner is the fragment itself, so GameViewModel lives and dies with this room screen,
     * while userViewModel is shared across the activity.
     */
    private val viewModelOwner: Lazy<ViewModelStoreOwner> = lazy<ViewModelStoreOwner> { this }
    val viewModel: GameViewModel by createViewModelLazy(
        GameViewModel::class,
        { viewModelOwner.value.viewModelStore },
        BetFragmentViewModelExtras(null, viewModelOwner),
        BetFragmentViewModelFactory(this, viewModelOwner)
    )
    private val userViewModel: UserViewModel by activityViewModels()

    /**
     * Filled from the arguments in onViewCreated, with canada28 and room 1 when they are absent.
     */
    var currentGameType: String = "canada28"
        private set
    var currentRoomNo: Int = 1
        private set
    /**
     * Starts as the categoryKey argument but can be replaced by resolveOddsGroup when the settings
     * have no group of that key.
     */
    var currentOddsGroupKey: String? = null
        private set
    var currentIssueId: String? = null
        private set
    var isBettingOpen: Boolean = false
        private set
    var currentPlayerName: String? = null
        private set
    /**
     * Draw time of the current issue; timerCutoffAtMillis is that time minus the settings'
     * cutoffTime in seconds.
     */
    var timerTargetAtMillis: Long? = null
        private set
    var timerCutoffAtMillis: Long? = null
        private set
    /**
     * Reset to null by onNewIssue for every new current issue.
     */
    var hashWarningFetchedIssueId: String? = null

    private var settings: GameSettings? = null
    private var popularOptions: List<BetOption> = emptyList()
    private var numberOptions: List<BetOption> = emptyList()
    private var currentIssue: Issue? = null
    private var issueTimer: CountDownTimer? = null
    /**
     * Id of the issue whose cutoff has already been handled, so refreshIssueStateAfterCutoff acts
     * once per issue and onIssues keeps polling while it is set.
     */
    private var refreshingIssueId: String? = null
    /**
     * The first result seen only records its id; each later new result also refreshes balance and
     * chat.
     */
    private var lastResultIssueId: String? = null
    private var settledIssues: List<Issue> = emptyList()
    /** Server time (ms) and the elapsedRealtime at which it was received. */
    private var serverClock: Pair<Long, Long>? = null
    private var balance = 0.0
    private var currentUserId: String? = null
    /**
     * Each entry is an issue id with its (option, amount) pairs. betInFlight allows only one
     * placeBet at a time; the betResult observer clears it and sends the next entry.
     */
    private val pendingBets = ArrayDeque<Pair<String, List<Pair<BetOption, Double>>>>()
    private var betInFlight = false
    private var chatMessages: List<RoomChatStore.ChatMessage> = emptyList()
    private lateinit var chatAdapter: RoomChatAdapter
    private var unreadCount = 0
    /**
     * Keys such as "id:starting" and "id:started", so each draw notice is posted once per issue
     * while this fragment lives.
     */
    private val announcedIssues = mutableSetOf<String>()
    private var dailyCloseDialog: AlertDialog? = null
    /**
     * Never reset in onDestroyView, so the daily-close dialog is offered once per fragment
     * instance, not once per view.
     */
    private var dailyCloseShown = false
    /**
     * Set when a recommended game card is tapped; the recommendedGameSettings observer only acts
     * on a result whose gameId matches it.
     */
    private var pendingRecommendedGame: String? = null
    /**
     * The inline desk and the sheet desk share the same BetOption objects, so both are refreshed
     * after any change; sheetDesk is null while no sheet is open.
     */
    private var inlineDesk: Desk? = null
    private var sheetDesk: Desk? = null
    /**
     * Shared by the roadmap panel and the roadmap dialog, so switching the board in one also
     * switches the other.
     */
    private var roadmapBigSmall = true
    private var roadmapLimit = 20
    private var omissionHot = true
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One fetch only. The next fetch is scheduled by onIssues or refreshIssueStateAfterCutoff, so
     * issue polling pauses while an issue is open and nothing is drawing.
     */
    private val pollIssues = Runnable { if (_binding != null) viewModel.fetchIssues(currentGameType) }
    /** The room chat follows the room's poll, so other players' bets show as they come. */
    private val pollChat = object : Runnable {
        override fun run() {
            if (_binding == null) return
            viewModel.fetchRoomChat(currentGameType, currentRoomNo, currentOddsGroupKey)
            // pollMillis is read on every run, so a new pollInterval from settings changes the
            // pace from the next tick.
            handler.postDelayed(this, pollMillis())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read again on every onViewCreated, so a recreated view keeps the room it was opened
        // with.
        currentGameType = arguments?.getString("gameType") ?: "canada28"
        currentRoomNo = arguments?.getInt("roomNo", 1) ?: 1
        currentOddsGroupKey = arguments?.getString("categoryKey")
        // The JSON is what the recommended-game navigation below passes. If it fails to parse, it
        // is ignored and the regular fetch supplies the settings.
        arguments?.getString("initialGameSettings")
            ?.let { runCatching { Gson().fromJson(it, GameSettings::class.java) }.getOrNull() }
            ?.let { viewModel.seedGameSettings(it) }

        binding.tvGameName.text = RoomSceneData.roomGroupTitle(currentGameType, currentRoomNo)
        val isHash = currentGameType == "hash28"
        // hash28 shows the scratch card in place of the plain result row.
        binding.flScratchCardContainer.visibility = if (isHash) View.VISIBLE else View.GONE
        binding.rlResult.visibility = if (isHash) View.GONE else View.VISIBLE
        // The scratch summary stays hidden until the mask reports it was revealed;
        // renderLastResult resets the mask for each new hash28 result.
        binding.viewScratchMask.onRevealed = { binding.tvScratchSummary.visibility = View.VISIBLE }

        setupActions()
        setupChat()
        // The inline desk needs nothing after a submit, unlike the sheet desk, which dismisses its
        // dialog.
        inlineDesk = Desk(
            binding.tvTabPopular, binding.tvTabNumbers, binding.recyclerBetGrid,
            listOf(binding.tvChip1, binding.tvChip5, binding.tvChip10, binding.tvChip50, binding.tvChip100, binding.tvChip500),
            binding.tvChipAllIn, binding.tvSelectedSummary, binding.btnClear, binding.btnSubmitBet
        ) {}
        observeViewModels()

        // Settings and issues are requested together and may arrive in either order: applySettings
        // restarts the timer for currentIssue, so cutoff and interval take effect once settings
        // land.
        viewModel.fetchGameSettings(currentGameType)
        viewModel.fetchIssues(currentGameType)
        // Runs the first chat fetch now; the runnable then keeps rescheduling itself.
        pollChat.run()
        userViewModel.fetchProfile("bet")
    }

    /**
     * The timer and every handler callback go before the binding is cleared, so no poll or
     * countdown tick touches a dead view; the desks are dropped because they hold views.
     */
    override fun onDestroyView() {
        stopIssueTimer()
        handler.removeCallbacksAndMessages(null)
        dailyCloseDialog?.dismiss()
        inlineDesk = null
        sheetDesk = null
        super.onDestroyView()
        _binding = null
    }

    // ---- actions and menus ----

    private fun setupActions() = with(binding) {
        // Pops this room off the back stack, so leaving returns to whatever screen opened it.
        ivBack.setOnClickListener { findNavController().popBackStack() }
        ivRefreshBalanceTop.setOnClickListener { userViewModel.fetchProfile("bet", true) }
        // Room settings receive only the game type and room number from roomArgs.
        ivToolbarMenu.setOnClickListener { navigate(R.id.nav_room_settings, roomArgs()) }
        llGameTitle.setOnClickListener {
            navigate(R.id.nav_game_selection, Bundle().apply {
                putString("gameType", currentGameType)
                putString("categoryKey", currentOddsGroupKey)
            })
        }
        ivToolbarHelper.setOnClickListener { showRules() }
        llCollapseToggle.setOnClickListener {
            // Toggles the recent history panel and flips the arrow and label to match.
            val show = llRecentHistoryPanel.visibility != View.VISIBLE
            llRecentHistoryPanel.visibility = if (show) View.VISIBLE else View.GONE
            tvCollapseToggle.text = if (show) "收起历史" else "展开历史"
            ivCollapseArrow.rotation = if (show) 180f else 0f
        }
        tvViewMoreHistory.setOnClickListener { openDrawHistory("history") }
        // Both verify buttons act on the first settled issue, the same one renderLastResult shows;
        // with no settled issue they do nothing.
        tvResultVerify.setOnClickListener { settledIssues.firstOrNull()?.let(::openHashVerification) }
        tvScratchVerify.setOnClickListener { settledIssues.firstOrNull()?.let(::openHashVerification) }
        tvScratchIssueRefresh.setOnClickListener { viewModel.fetchIssues(currentGameType) }
        llCurrentOrdersHeader.setOnClickListener {
            val show = llCurrentOrdersContent.visibility != View.VISIBLE
            llCurrentOrdersContent.visibility = if (show) View.VISIBLE else View.GONE
            ivCurrentOrdersArrow.rotation = if (show) 180f else 0f
        }
        // The same button turns desk mode on and off; the chat input is hidden while the desk is
        // shown.
        tvModeDesk.setOnClickListener { setDeskMode(llDeskPanel.visibility != View.VISIBLE) }
        tvModeFast.setOnClickListener { showFastSheet() }
        tvModeMore.setOnClickListener {
            llMorePanel.visibility = if (llMorePanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            tvModeMore.isSelected = llMorePanel.visibility == View.VISIBLE
        }
        llMoreDesk.setOnClickListener { llMorePanel.visibility = View.GONE; showDeskSheet() }
        llMoreFast.setOnClickListener { llMorePanel.visibility = View.GONE; showFastSheet() }
        llMoreTrend.setOnClickListener { showTrendDialog() }
        llMoreRoadmap.setOnClickListener { togglePanel(llRoadmapPanel) }
        llMoreOmission.setOnClickListener { togglePanel(llOmissionPanel) }
        llMoreRecharge.setOnClickListener { navigate(R.id.nav_recharge, null) }
        llMoreWithdraw.setOnClickListener { navigate(R.id.nav_withdraw, null) }
        llMoreService.setOnClickListener { navigate(R.id.nav_support_agents, null) }
        tvRoadmapTabBigSmall.setOnClickListener { roadmapBigSmall = true; renderRoadmap() }
        tvRoadmapTabOddEven.setOnClickListener { roadmapBigSmall = false; renderRoadmap() }
        tvRoadmapHint.setOnClickListener { showRoadmapDialog() }
        // The limit is stored before the fetch, so the statistics that come back are cut to this
        // many issues by renderRoadmap.
        listOf(tvRoadmapFilter20 to 20, tvRoadmapFilter40 to 40, tvRoadmapFilter80 to 80).forEach { (tab, limit) ->
            tab.setOnClickListener { roadmapLimit = limit; viewModel.fetchStatisticsIssues(currentGameType, limit) }
        }
        tvOmissionTabHot.setOnClickListener { omissionHot = true; renderOmission() }
        tvOmissionTabOmit.setOnClickListener { omissionHot = false; renderOmission() }
        llOmissionContent.setOnClickListener { showOmissionDialog() }
        llOmissionCollapse.setOnClickListener { llOmissionPanel.visibility = View.GONE }
        llOmissionHelp.setOnClickListener {
            // The help text quotes the current roadmapLimit, since the hot counts cover that many
            // issues.
            toast("遗漏：距上次开出的期数；冷热：近${roadmapLimit}期开出的次数")
        }
        btnSendChat.setOnClickListener { sendChatBet() }
    }

    private fun roomArgs() = Bundle().apply {
        putString("gameType", currentGameType)
        putInt("roomNo", currentRoomNo)
    }

    /**
     * Closes the more panel first so it is not left open when the user comes back.
     */
    private fun navigate(destination: Int, args: Bundle?) {
        binding.llMorePanel.visibility = View.GONE
        findNavController().navigate(destination, args)
    }

    private fun openDrawHistory(tab: String) = navigate(R.id.nav_draw_history, Bundle().apply {
        putString("gameType", currentGameType)
        putString("initialTab", tab)
    })

    /**
     * Roadmap and omission panels share statisticsIssues, so opening either one refetches them
     * with the current roadmapLimit.
     */
    private fun togglePanel(panel: View) {
        binding.llMorePanel.visibility = View.GONE
        panel.visibility = if (panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        if (panel.visibility == View.VISIBLE) viewModel.fetchStatisticsIssues(currentGameType, roadmapLimit)
    }

    private fun setDeskMode(on: Boolean) = with(binding) {
        llDeskPanel.visibility = if (on) View.VISIBLE else View.GONE
        llBottomAmount.visibility = if (on) View.VISIBLE else View.GONE
        llChatInputPanel.visibility = if (on) View.GONE else View.VISIBLE
        tvModeDesk.isSelected = on
        inlineDesk?.refresh()
    }

    private fun showRules() {
        // Lists every popular option but only the first number option, followed by its odds.
        val lines = (popularOptions + numberOptions.take(1)).joinToString("\n") {
            "${formatFastOptionLabel(it)}  赔率 ${it.odds}"
        }
        AlertDialog.Builder(requireContext())
            .setTitle("${RoomSceneData.roomTitle(currentGameType)} 玩法")
            .setMessage("和值大于等于14为大，小于等于13为小。\n$lines")
            .setPositiveButton("知道了", null)
            .show()
    }

    /**
     * The hash is trimmed. A blank one only shows a toast; otherwise the transaction page for it
     * is opened with ACTION_VIEW.
     */
    private fun openHashVerification(issue: Issue) {
        val hash = issue.hash?.trim().orEmpty()
        if (hash.isBlank()) {
            toast("当前期号暂无可验证哈希")
            return
        }
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://tronscan.org/#/transaction/$hash")))
    }

    // ---- observers ----

    private fun observeViewModels() {
        // A failed settings fetch shows a toast only while no settings were ever applied, so
        // failed reloads after that stay silent.
        viewModel.gameSettings.observe(viewLifecycleOwner) { result ->
            val data = result.data
            if (result.code != 200 || data == null) {
                if (settings == null) toast(result.message)
                return@observe
            }
            applySettings(data)
        }
        // serverTime and timestamp travel with the issues so onIssues can correct the clock.
        viewModel.issues.observe(viewLifecycleOwner) { result -> onIssues(result.code, result.message, result.data, result.serverTime, result.timestamp) }
        viewModel.issueDetail.observe(viewLifecycleOwner) { result ->
            val detail = result.data ?: return@observe
            // Details of an issue that is no longer current are dropped, and orders from other
            // rooms of the same issue are filtered out.
            if (detail.issue.id != currentIssueId) return@observe
            renderCurrentOrders(detail.bets.orEmpty().filter { it.roomNo == currentRoomNo })
            applyStats(detail.stats)
        }
        viewModel.betResult.observe(viewLifecycleOwner) { result ->
            if (result.code == 0) return@observe
            betInFlight = false
            val data = result.data
            // Both 200 and 201 count as a placed bet, provided data is present.
            if ((result.code == 200 || result.code == 201) && data != null) {
                toast("投注成功，共 ¥${money(data.totalStake)}")
                refreshAfterOrderChange()
            } else {
                toast(result.message)
            }
            // The queue advances after failures too, so one rejected bet does not block the bets
            // behind it.
            viewModel.clearBetResult()
            sendNextBet()
        }
        viewModel.cancelBetResult.observe(viewLifecycleOwner) { result ->
            if (result.code == 0) return@observe
            val data = result.data
            if (result.code == 200 && data != null) {
                toast("撤单成功，已退回 ¥${money(data.totalRefund)}")
                refreshAfterOrderChange()
            } else {
                toast(result.message)
            }
            viewModel.clearCancelBetResult()
        }
        // Failed profile fetches leave the previous balance, name and id in place; balance feeds
        // the all-in amount and currentPlayerName feeds canBet.
        userViewModel.userProfile.observe(viewLifecycleOwner) { result ->
            val user = result.data
            if (result.code != 200 || user == null) return@observe
            balance = user.balance
            currentPlayerName = user.username
            currentUserId = user.id
            binding.tvBalanceTop.text = "¥ ${money(user.balance)}"
        }
        viewModel.roomChatMessages.observe(viewLifecycleOwner) { result ->
            mergeChat(result.data.orEmpty().filter { it.roomNo == currentRoomNo }.map(::toChatMessage), older = false)
        }
        viewModel.olderRoomChatMessages.observe(viewLifecycleOwner) { older ->
            if (older.game != currentGameType || older.roomNo != currentRoomNo) return@observe
            mergeChat(older.response.data.orEmpty().map(::toChatMessage), older = true)
        }
        viewModel.statisticsIssues.observe(viewLifecycleOwner) { result ->
            statisticsIssues = result.data.orEmpty()
                .filter { it.status.equals("settled", true) && it.sum != null }
                .sortedWith(IssueOpenedAtComparator())
            renderRoadmap()
            renderOmission()
        }
        viewModel.roadmap.observe(viewLifecycleOwner) { result ->
            if (result.code != 200) toast(result.message)
            roadmapData = result.data
            renderRoadmapDialog()
        }
        viewModel.omission.observe(viewLifecycleOwner) { result ->
            if (result.code != 200) toast(result.message)
            omissionData = result.data
            renderOmissionDialog()
        }
        viewModel.trend.observe(viewLifecycleOwner) { result ->
            if (result.code != 200) toast(result.message)
            trendRows = result.data.orEmpty()
            renderTrend()
        }
        viewModel.recommendedRoomCounts.observe(viewLifecycleOwner) { counts ->
            val dialogView = dailyCloseBinding ?: return@observe
            dialogView.tvDailyCloseHashCount.text = "${counts["hash28"] ?: 0}人在线"
            dialogView.tvDailyCloseMiaomiaoCount.text = "${counts["miaomiao28"] ?: 0}人在线"
        }
        viewModel.recommendedGameSettings.observe(viewLifecycleOwner) { result ->
            val game = pendingRecommendedGame ?: return@observe
            val data = result.data
            if (result.code != 200 || data == null || data.gameId != game) return@observe
            pendingRecommendedGame = null
            dailyCloseDialog?.dismiss()
            val args = Bundle().apply {
                putString("gameType", game)
                putString("categoryKey", currentOddsGroupKey)
                putInt("roomNo", 1)
                putString("initialGameSettings", Gson().toJson(data))
            }
            if (game == "miaomiao28") {
                findNavController().navigate(R.id.nav_miaomiao, args)
            } else {
                // Another canada28-style room replaces this nav_bet entry instead of stacking on
                // it; miaomiao28 has its own destination.
                findNavController().navigate(R.id.nav_bet, args, NavOptions.Builder().setPopUpTo(R.id.nav_bet, true).build())
            }
        }
    }

    /**
     * The selections are carried over by option id when settings reload; the timer is then
     * restarted so new cutoff and interval values apply.
     */
    private fun applySettings(data: GameSettings) {
        settings = data
        binding.tvGameName.text = "${data.gameName}${RoomSceneData.roomLevelName(currentRoomNo)}"
        val group = resolveOddsGroup(data.odds)
        // Read before the options are replaced, since the rebuilt options start unselected.
        val selectedIds = (popularOptions + numberOptions).filter { it.isSelected }.map { it.id }.toSet()
        popularOptions = buildPopularOptions(group).onEach { it.isSelected = it.id in selectedIds }
        numberOptions = buildNumberOptions(group).onEach { it.isSelected = it.id in selectedIds }
        inlineDesk?.refresh()
        sheetDesk?.refresh()
        currentIssue?.let { startIssueTimer(it) }
    }

    /** The group of categoryKey, else the active one; a flat legacy map of odds stands as one group. */
    private fun resolveOddsGroup(odds: String?): OddsGroup {
        // Blank odds give an empty group, which yields no popular and no number options.
        if (odds.isNullOrBlank()) return OddsGroup()
        val config = runCatching { Gson().fromJson(odds, OddsConfig::class.java) }.getOrNull()
        val groups = config?.groups
        if (!groups.isNullOrEmpty()) {
            // Falls back in order: categoryKey, then activeGroup, then the first key of the map.
            // For example, with categoryKey "vip" missing and activeGroup "std" present, "std" is
            // used.
            val key = currentOddsGroupKey?.takeIf { it in groups } ?: config.activeGroup?.takeIf { it in groups }
                ?: groups.keys.first()
            // Stored so later bets, issue details and chat fetches use the group actually shown.
            currentOddsGroupKey = key
            return groups.getValue(key)
        }
        // A flat map of odds parses into a plain name-to-odds map; if that parse also fails, the
        // group gets null items.
        val legacy: Map<String, Double>? = runCatching {
            Gson().fromJson<Map<String, Double>>(odds, LegacyMapTypeToken().type)
        }.getOrNull()
        val sortedLegacy = legacy?.toSortedMap(ExactLegacyMapComparator().thenBy { it })
        // Legacy entries become items with no categories, so options are found only by exact
        // value.
        return OddsGroup(items = sortedLegacy)
    }

    /**
     * An item for the value wins over its category odds; an option with neither is left out. For
     * example, items {"big": 1.98} gives 大 odds "1.98" even if big_small has another rate.
     */
    private fun buildPopularOptions(group: OddsGroup): List<BetOption> = POPULAR.mapNotNull { (name, category, value) ->
        val odds = group.items?.get(value) ?: group.categories?.get(category) ?: return@mapNotNull null
        BetOption(id = "$category:$value", name = name, odds = formatOdds(odds), type = category, value = value)
    }

    private fun buildNumberOptions(group: OddsGroup): List<BetOption> {
        // Keys like "exact_13" become number "13" with that item's odds.
        val exactItems = group.items.orEmpty().filterKeys { it.startsWith("exact_") }
        val numbers: List<Pair<String, Double>> = if (exactItems.isNotEmpty()) {
            exactItems.keys.sortedWith(ExactGroupComparator()).map { it.substringAfter("exact_") to exactItems.getValue(it) }
        } else {
            // Without exact_ items, the sums 0 to 27 all share the exact category's odds; with no
            // such category there are no number options.
            val odds = group.categories?.get("exact") ?: return emptyList()
            (0..27).map { it.toString() to odds }
        }
        return numbers.map { (number, odds) ->
            BetOption(id = "exact:$number", name = number, odds = formatOdds(odds), type = "exact", value = number)
        }.sortedWith(BetOptionNameOrder())
    }

    /**
     * The key "category:value" matches the BetOption id format, and options without a stat are
     * reset to zero rather than keeping old numbers.
     */
    private fun applyStats(stats: IssueStats?) {
        val byKey = stats?.betStats.orEmpty().associateBy { "${it.category}:${it.value}" }
        (popularOptions + numberOptions).forEach { option ->
            val stat = byKey[option.id]
            option.playerCount = stat?.playerCount ?: 0
            option.totalStake = stat?.totalStake ?: 0.0
        }
        inlineDesk?.refresh()
        sheetDesk?.refresh()
    }

    // ---- issues, clock and cutoff ----

    private var statisticsIssues: List<Issue> = emptyList()

    private fun onIssues(code: Int, message: String, issues: List<Issue>?, serverTime: String?, stampedAt: Long) {
        // An issue response can arrive after the view is gone.
        if (_binding == null) return
        if (code != 200 || issues == null) {
            toast(message)
            // Failures still schedule a poll, so fetching retries at the normal pace.
            schedulePoll()
            return
        }
        // A missing or non-positive timestamp falls back to now on elapsedRealtime, pairing the
        // server time with when it was received.
        parseMillis(serverTime)?.let { serverClock = it to (stampedAt.takeIf { s -> s > 0 } ?: SystemClock.elapsedRealtime()) }
        val now = authoritativeNowMillis()
        // Only settled issues with winning numbers count as results.
        settledIssues = issues.filter { it.status.equals("settled", true) && it.winningNumbers != null }
            .sortedWith(IssueOpenedAtComparator())
        renderLastResult(settledIssues.firstOrNull())
        renderRecentHistory(settledIssues.take(5))
        // Unsettled issues whose draw time cannot be parsed are left out entirely.
        val unsettled = issues.filter { !it.status.equals("settled", true) }.mapNotNull { issue -> drawAtMillis(issue)?.let { issue to it } }
        // Issues whose draw time has passed on the server clock but are not settled yet are the
        // ones drawing; the label names the last of them after sorting.
        val drawing = unsettled.filter { it.second <= now }.sortedWith(PendingIssueOrder())
        // The current issue is the first future issue in CurrentIssueOrder.
        val open = unsettled.filter { it.second > now }.sortedWith(CurrentIssueOrder()).firstOrNull()?.first
        if (drawing.isNotEmpty()) {
            binding.tvLastIssueLabel.text = "第${displayIssueNo(drawing.last().first)}期开奖中"
        }
        when {
            // No open issue: betting closes, and polling continues until one appears.
            open == null -> {
                currentIssue = null
                currentIssueId = null
                stopIssueTimer()
                updateBettingState(false)
                // The daily-close state, when active, replaces the waiting label.
                if (!applyMiddleCloseStateIfNeeded(now)) binding.tvCurrentIssueLabel.text = "等待开盘"
                schedulePoll()
            }
            // The other cases: a different open issue starts over; the same issue keeps polling
            // only after its cutoff or while another issue draws; otherwise nothing is scheduled.
            open.id != currentIssueId -> onNewIssue(open)
            refreshingIssueId == open.id || drawing.isNotEmpty() -> schedulePoll()
        }
    }

    private fun onNewIssue(issue: Issue) {
        // A new issue has been found, so a queued poll is dropped; the timer drives the next one.
        handler.removeCallbacks(pollIssues)
        currentIssue = issue
        currentIssueId = issue.id
        refreshingIssueId = null
        hashWarningFetchedIssueId = null
        val label = "第${displayIssueNo(issue)}期"
        binding.tvCurrentIssueLabel.text = label
        binding.tvScratchCurrentIssueLabel.text = "$label 投注中"
        // The orders list is emptied until this issue's detail arrives.
        renderCurrentOrders(emptyList())
        startIssueTimer(issue)
        viewModel.fetchIssueDetail(issue.id, currentOddsGroupKey)
    }

    private fun startIssueTimer(issue: Issue) {
        stopIssueTimer()
        // Without a parseable draw time the timer stays stopped and the betting state is left
        // unchanged.
        val target = drawAtMillis(issue) ?: return
        // For example, a draw at 12:00:00 with cutoffTime 30 gives a cutoff at 11:59:30; without
        // settings the cutoff equals the draw time.
        val cutoff = target - (settings?.cutoffTime ?: 0L) * 1000L
        timerTargetAtMillis = target
        timerCutoffAtMillis = cutoff
        val now = authoritativeNowMillis()
        // The daily-close window takes precedence over the cutoff.
        if (!applyMiddleCloseStateIfNeeded(now)) updateBettingState(cutoff > now)
        // A draw time already in the past gives a zero-length countdown instead of a negative one.
        issueTimer = IssueCountDownTimer(this, issue, issue.id, (target - now).coerceAtLeast(0L)).start()
    }

    fun stopIssueTimer() {
        issueTimer?.cancel()
        issueTimer = null
    }

    /** Now on the server's clock: its last server_time plus the time elapsed since. */
    fun authoritativeNowMillis(): Long {
        // elapsedRealtime is monotonic, so device clock changes do not shift it. For example,
        // server 10:00:00.000 received at elapsed 5000 reads as 10:00:03.000 at elapsed 8000.
        val (serverMillis, stampedAt) = serverClock ?: return System.currentTimeMillis()
        return serverMillis + (SystemClock.elapsedRealtime() - stampedAt)
    }

    /**
     * Inside the game's daily close window (middle_close_start..end, Beijing time) betting stays
     * closed, the timer shows the break, and canada28 offers the daily-close dialog once.
     */
    fun applyMiddleCloseStateIfNeeded(now: Long): Boolean {
        // If either bound is missing or unparseable, there is no close window.
        val start = parseClock(settings?.middleCloseStart) ?: return false
        val end = parseClock(settings?.middleCloseEnd) ?: return false
        val time = Instant.ofEpochMilli(now).atZone(BEIJING).toLocalTime()
        // Start is inclusive and end exclusive; when start is after end the window wraps midnight,
        // so with 23:00–01:00 both 23:30 and 00:30 are inside.
        val inside = if (start <= end) !time.isBefore(start) && time.isBefore(end) else !time.isBefore(start) || time.isBefore(end)
        // Outside the window, or with no view, returns false and leaves the betting state to the
        // caller.
        if (!inside || _binding == null) return false
        updateBettingState(false)
        binding.tvTimer.text = "休市中"
        binding.tvScratchTimer.text = "休市中"
        // Only canada28 offers the dialog, and only once per fragment instance.
        if (currentGameType == "canada28" && !dailyCloseShown) showDailyCloseDialog(start, end)
        return true
    }

    /**
     * Betting closes on every call; only the first call per issue sets the label and schedules a
     * poll.
     */
    fun refreshIssueStateAfterCutoff(issue: Issue) {
        if (_binding == null) return
        updateBettingState(false)
        if (refreshingIssueId == issue.id) return
        refreshingIssueId = issue.id
        // A passed or missing draw time means drawing has begun; otherwise the issue is only
        // sealed.
        val drawn = (timerTargetAtMillis ?: 0L) <= authoritativeNowMillis()
        binding.tvTimer.text = if (drawn) "开奖中" else "封盘中"
        binding.tvScratchTimer.text = binding.tvTimer.text
        schedulePoll()
    }

    private fun schedulePoll() {
        handler.removeCallbacks(pollIssues)
        handler.postDelayed(pollIssues, pollMillis())
    }

    /**
     * pollInterval is in seconds, with a 2-second floor: null or 1 gives 2000 ms, 5 gives 5000 ms.
     */
    private fun pollMillis() = (settings?.pollInterval ?: 0L).coerceAtLeast(2L) * 1000L

    /**
     * Seconds left until the cutoff, rounded down and never negative: 12,500 ms before the cutoff
     * reads as 12.
     */
    fun showHashCutoffWarning(issue: Issue, warningAt: Long) {
        val cutoff = timerCutoffAtMillis ?: return
        val seconds = ((cutoff - warningAt) / 1000).coerceAtLeast(0)
        addNotice(issue.id, "第${displayIssueNo(issue)}期 ${seconds}秒后封盘，请尽快投注")
    }

    /**
     * Announces only within 5 seconds of the draw, and once per issue, since add returns false for
     * a key already present.
     */
    fun maybeAnnounceDrawStarting(issueId: String, diffMs: Long) {
        if (diffMs > 5_000L || !announcedIssues.add("$issueId:starting")) return
        addNotice(issueId, "第${issueId}期即将开奖")
    }

    fun announceDrawStarted(issueId: String) {
        if (announcedIssues.add("$issueId:started")) addNotice(issueId, "第${issueId}期开奖中")
    }

    /**
     * The state is always stored, but the views update only on a real change. Because
     * isBettingOpen starts false, a first call with false changes nothing on screen.
     */
    fun updateBettingState(open: Boolean) {
        val changed = isBettingOpen != open
        isBettingOpen = open
        if (_binding == null || !changed) return
        binding.btnSubmitBet.isEnabled = open
        inlineDesk?.refresh()
        sheetDesk?.refresh()
        currentIssue?.let {
            binding.tvCurrentIssueLabel.text = "第${displayIssueNo(it)}期" + if (open) "" else " 已封盘"
        }
        renderCurrentOrdersCancelState()
    }

    /**
     * countdownAt wins; otherwise openedAt plus the settings' interval in seconds, which is
     * openedAt itself without settings.
     */
    private fun drawAtMillis(issue: Issue): Long? =
        parseMillis(issue.countdownAt) ?: parseMillis(issue.openedAt)?.plus((settings?.interval ?: 0L) * 1000L)

    private fun renderLastResult(issue: Issue?) {
        if (issue == null) return
        val numbers = issue.winningNumbers.orEmpty()
        // A missing sum falls back to the sum of the winning numbers.
        val sum = issue.sum ?: numbers.sum()
        val summary = summaryOf(sum)
        binding.tvLastIssueLabel.text = "第${displayIssueNo(issue)}期 开奖结果"
        listOf(binding.tvResultNum1, binding.tvResultNum2, binding.tvResultNum3).forEachIndexed { i, tv ->
            tv.text = numbers.getOrNull(i)?.toString() ?: "-"
        }
        binding.tvResultSum.text = sum.toString()
        binding.tvResultSummary.text = summary
        binding.tvResultVerify.visibility = if (issue.hash.isNullOrBlank()) View.GONE else View.VISIBLE
        listOf(binding.tvScratchNum1, binding.tvScratchNum2, binding.tvScratchNum3).forEachIndexed { i, tv ->
            tv.text = numbers.getOrNull(i)?.toString() ?: "-"
        }
        binding.tvScratchSum.text = sum.toString()
        binding.tvScratchSummary.text = summary
        binding.tvScratchIssueLabel.text = "第${displayIssueNo(issue)}期 刮开查看结果"
        // The first result only records its id. Later new results refresh balance and chat,
        // because settlement changes both, and a hash28 result re-covers the scratch card.
        if (lastResultIssueId != issue.id) {
            val first = lastResultIssueId == null
            lastResultIssueId = issue.id
            if (currentGameType == "hash28") binding.viewScratchMask.reset()
            if (!first) {
                userViewModel.fetchProfile("bet", true)
                viewModel.fetchRoomChat(currentGameType, currentRoomNo, currentOddsGroupKey)
            }
        }
    }

    private fun renderRecentHistory(issues: List<Issue>) {
        // Rebuilt from scratch on each poll; the hash line shows only the last 10 characters, and
        // only for hash28.
        val list = binding.llRecentHistoryList
        list.removeAllViews()
        issues.forEach { issue ->
            val row = ItemRecentIssueBinding.inflate(layoutInflater, list, true)
            val numbers = issue.winningNumbers.orEmpty()
            row.tvIssueId.text = "第${displayIssueNo(issue)}期"
            row.tvIssueTime.text = formatTime(issue.settledAt ?: issue.openedAt)
            row.llIssueResult.addView(TextView(requireContext()).apply {
                text = "${numbers.joinToString("+")}=${issue.sum ?: numbers.sum()}"
            })
            row.tvIssueSummary.text = summaryOf(issue.sum ?: numbers.sum())
            val hash = issue.hash.orEmpty()
            row.tvIssueVerify.visibility = if (hash.isBlank()) View.GONE else View.VISIBLE
            row.tvIssueVerify.setOnClickListener { openHashVerification(issue) }
            row.tvIssueHash.visibility = if (currentGameType == "hash28" && hash.isNotBlank()) View.VISIBLE else View.GONE
            row.tvIssueHash.text = "哈希：...${hash.takeLast(10)}"
        }
    }

    // ---- betting ----

    /** The checks every way of betting runs first; the first that fails says why. */
    private fun canBet(): Boolean {
        // The first failing check decides the message, and an unknown player is also sent to
        // login.
        when {
            !isBettingOpen -> toast("当前已封盘，请等待下一期")
            currentPlayerName.isNullOrBlank() -> {
                toast("请先登录后再投注")
                findNavController().navigate(R.id.nav_login)
            }
            currentIssueId.isNullOrBlank() -> toast("无法获取当前期号")
            else -> return true
        }
        return false
    }

    fun enqueueChatBets(issueId: String, selections: List<Pair<BetOption, Double>>) {
        // The issue id is fixed when the bet is queued, so a queued bet targets that issue even if
        // the current issue changes before it is sent.
        if (selections.isEmpty()) return
        pendingBets.addLast(issueId to selections)
        sendNextBet()
    }

    private fun sendNextBet() {
        if (betInFlight) return
        // With an empty queue betInFlight stays false, so the next enqueue sends right away.
        val (issueId, selections) = pendingBets.removeFirstOrNull() ?: return
        betInFlight = true
        // A null odds group is sent as an empty string.
        val group = currentOddsGroupKey.orEmpty()
        viewModel.placeBet(issueId, PlaceBetBatchRequest(selections.map { (option, amount) ->
            PlaceBetItemRequest(currentRoomNo, group, option.type, if (option.type == "exact") "exact" else option.value, option.value, amount)
        }))
    }

    private fun refreshAfterOrderChange() {
        userViewModel.fetchProfile("bet", true)
        currentIssueId?.let { viewModel.fetchIssueDetail(it, currentOddsGroupKey) }
        viewModel.fetchRoomChat(currentGameType, currentRoomNo, currentOddsGroupKey)
    }

    private var currentOrders: List<Bet> = emptyList()

    private fun renderCurrentOrders(bets: List<Bet>) {
        // Rows are built in code, and each cancel label carries CANCEL_TAG so
        // renderCurrentOrdersCancelState can find it.
        currentOrders = bets
        val list = binding.llCurrentOrdersList
        list.removeAllViews()
        bets.forEach { bet ->
            val row = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(8), dp(4), dp(8), dp(4))
            }
            row.addView(TextView(requireContext()).apply {
                text = "${labelOf(bet.betCategory.orEmpty(), bet.value)} ¥${money(bet.stake)}"
                setTextColor(Color.BLACK)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(requireContext()).apply {
                text = "撤单"
                tag = CANCEL_TAG
                setTextColor(Color.parseColor("#FFD93B3B"))
                setOnClickListener { confirmCancel(bet) }
            })
            list.addView(row)
        }
        val total = bets.sumOf { it.stake }
        binding.tvCurrentOrdersTotal.text = if (bets.isEmpty()) "" else "${bets.size}单 ¥${money(total)}"
        binding.tvCurrentOrdersEmpty.visibility = if (bets.isEmpty()) View.VISIBLE else View.GONE
        // The list is opened when there are orders but never closed here, so a user's collapse
        // lasts only until the next orders.
        if (bets.isNotEmpty()) binding.llCurrentOrdersContent.visibility = View.VISIBLE
        renderCurrentOrdersCancelState()
    }

    private fun renderCurrentOrdersCancelState() {
        val list = _binding?.llCurrentOrdersList ?: return
        for (i in 0 until list.childCount) {
            // Cancel buttons show only while betting is open.
            list.getChildAt(i).findViewWithTag<View>(CANCEL_TAG)?.visibility = if (isBettingOpen) View.VISIBLE else View.GONE
        }
    }

    private fun confirmCancel(bet: Bet) {
        // Cancelling sends just this bet, with its own issue, room and odds group rather than the
        // current ones.
        AlertDialog.Builder(requireContext())
            .setTitle("撤销注单")
            .setMessage("撤销 ${labelOf(bet.betCategory.orEmpty(), bet.value)} ¥${money(bet.stake)}？")
            .setNegativeButton("取消", null)
            .setPositiveButton("撤单") { _, _ ->
                viewModel.cancelBets(bet.issueId, listOf(
                    CancelBetRequest(bet.roomNo, bet.oddsGroup.orEmpty(), bet.type, bet.value, bet.stake)
                ))
            }
            .show()
    }

    /**
     * Without a matching option, for example after the odds group changed, the raw value is shown.
     */
    private fun labelOf(type: String, value: String): String =
        (popularOptions + numberOptions).firstOrNull { it.type == type && it.value == value }
            ?.let(::formatFastOptionLabel) ?: value

    /** The desk: odds grid with its two tabs, the chips, the selected summary, clear and submit. */
    private inner class Desk(
        private val tabPopular: TextView,
        private val tabNumbers: TextView,
        grid: RecyclerView,
        private val chips: List<TextView>,
        private val allIn: TextView,
        private val summary: TextView,
        clear: View,
        submit: View,
        private val onSubmitted: () -> Unit
    ) {
        /**
         * Tapping a cell toggles the shared option, so the other desk shows the change too.
         */
        private val adapter = BetOptionAdapter { option, _ -> toggle(option) }
        private var showNumbers = false
        /**
         * A null chipAmount means all-in, which splits the balance across the selections.
         */
        private var chipAmount: Double? = 10.0

        init {
            grid.layoutManager = GridLayoutManager(grid.context, 4)
            grid.adapter = adapter
            tabPopular.setOnClickListener { showNumbers = false; refresh() }
            tabNumbers.setOnClickListener { showNumbers = true; refresh() }
            // The chip's text is parsed as the amount, so chip labels must be plain numbers.
            chips.forEach { chip -> chip.setOnClickListener { chipAmount = chip.text.toString().toDouble(); refresh() } }
            allIn.setOnClickListener { chipAmount = null; refresh() }
            clear.setOnClickListener { clearSelections(); refresh() }
            submit.setOnClickListener { submit() }
            refresh()
        }

        fun refresh() {
            adapter.submitList(if (showNumbers) numberOptions else popularOptions)
            adapter.setSelectionEnabled(isBettingOpen)
            tabPopular.isSelected = !showNumbers
            tabNumbers.isSelected = showNumbers
            // A chip is highlighted when its number equals chipAmount; all-in highlights only the
            // all-in chip.
            chips.forEach { it.isSelected = it.text.toString().toDoubleOrNull() == chipAmount }
            allIn.isSelected = chipAmount == null
            val selected = selectedOptions()
            summary.text = if (selected.isEmpty()) "请选择下注项" else {
                "已选${selected.size}注 每注¥${money(amountPer(selected.size))} 合计¥${money(amountPer(selected.size) * selected.size)}"
            }
        }

        /**
         * All-in gives each selection the floor of balance divided by the count: balance 105.7
         * over 3 selections is 35 each, 105 in total. A count of 0 is treated as 1.
         */
        private fun amountPer(count: Int): Double =
            chipAmount ?: kotlin.math.floor(balance / count.coerceAtLeast(1))

        private fun toggle(option: BetOption) {
            // Both desks are refreshed through the fragment's references, since each shows the
            // same option objects.
            option.isSelected = !option.isSelected
            inlineDesk?.refresh()
            sheetDesk?.refresh()
        }

        private fun submit() {
            val selected = selectedOptions()
            if (selected.isEmpty()) {
                toast("请先选择下注项")
                return
            }
            if (!canBet()) return
            val amount = amountPer(selected.size)
            // All-in with too little balance rounds down to 0, for example balance 2 over 3
            // selections, and is refused here.
            if (amount <= 0.0) {
                toast("余额不足")
                return
            }
            // canBet has just checked currentIssueId is not blank, so the assertion holds.
            enqueueChatBets(currentIssueId!!, selected.map { it to amount })
            clearSelections()
            inlineDesk?.refresh()
            sheetDesk?.refresh()
            onSubmitted()
        }
    }

    private fun selectedOptions() = (popularOptions + numberOptions).filter { it.isSelected }

    private fun clearSelections() = (popularOptions + numberOptions).forEach { it.isSelected = false }

    private fun showDeskSheet() {
        // A new sheet replaces sheetDesk each time; dismissing it clears the reference and
        // refreshes the inline desk so selections made in the sheet show there.
        val dialog = BottomSheetDialog(requireContext())
        val sheet = SheetDeskBetBinding.inflate(layoutInflater)
        dialog.setContentView(sheet.root)
        sheetDesk = Desk(
            sheet.tvTabPopular, sheet.tvTabNumbers, sheet.recyclerBetGrid,
            listOf(sheet.tvChip1, sheet.tvChip5, sheet.tvChip10, sheet.tvChip50, sheet.tvChip100, sheet.tvChip500),
            sheet.tvChipAllIn, sheet.tvSelectedSummary, sheet.btnClear, sheet.btnSubmitBet
        ) { dialog.dismiss() }
        dialog.setOnDismissListener { sheetDesk = null; inlineDesk?.refresh() }
        dialog.show()
    }

    // ---- fast betting ----

    private fun showFastSheet() {
        // Needs the popular options loaded, since they form the first keys of the keypad.
        binding.llMorePanel.visibility = View.GONE
        if (popularOptions.isEmpty()) {
            toast("赔率加载中，请稍后")
            return
        }
        val dialog = BottomSheetDialog(requireContext())
        val sheet = SheetFastBetBinding.inflate(layoutInflater)
        dialog.setContentView(sheet.root)
        // drafts is local to this sheet and keeps insertion order, which fixes both the display
        // order and the order that prev and next step through.
        val drafts = linkedMapOf<String, FastBetDraft>()
        val active = Ref.ObjectRef<String?>()
        val input = sheet.tvFastInput
        numberOptions.forEach { option ->
            val cell = layoutInflater.inflate(R.layout.item_bet_number, sheet.llFastTopNumbers, false)
            cell.findViewById<TextView>(R.id.tv_number).text = option.name
            cell.findViewById<TextView>(R.id.tv_odds).text = option.odds
            val select = FastOptionClickAction(option, active, drafts, input, this)
            cell.setOnClickListener { select() }
            sheet.llFastTopNumbers.addView(cell)
        }
        // The keypad order is: popular options, then 1 to 9, then 0, delete, clear and confirm.
        val keys = popularOptions.map { FastKey(FastAction.SELECT, it, it.name) } +
            (1..9).map { FastKey(FastAction.INPUT_DIGIT, null, it.toString()) } +
            listOf(
                FastKey(FastAction.INPUT_DIGIT, null, "0"),
                FastKey(FastAction.BACKSPACE, null, "删除"),
                FastKey(FastAction.CLEAR, null, "清空"),
                FastKey(FastAction.CONFIRM, null, "确认")
            )
        keys.forEach { key ->
            val action = FastKeyAction(key, this, drafts, dialog, active, input)
            sheet.gridFastKeyboard.addView(TextView(requireContext()).apply {
                text = key.label
                gravity = Gravity.CENTER
                setTextColor(if (key.action == FastAction.CONFIRM) Color.WHITE else Color.BLACK)
                setBackgroundResource(if (key.action == FastAction.CONFIRM) R.drawable.bg_bet_timer_pill else R.drawable.bg_bet_option)
                setOnClickListener { action() }
            }, GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f)
            ).apply { width = 0; height = dp(44); setMargins(dp(3), dp(3), dp(3), dp(3)) })
        }
        sheet.ivFastClear.setOnClickListener { resetInput(drafts, active, input, this) }
        sheet.tvFastPrev.setOnClickListener { moveActiveDraft(drafts, active, input, -1) }
        sheet.tvFastNext.setOnClickListener { moveActiveDraft(drafts, active, input, 1) }
        renderFastInput(active, drafts, input)
        dialog.show()
    }

    private fun moveActiveDraft(drafts: Map<String, FastBetDraft>, active: Ref.ObjectRef<String?>, input: TextView, step: Int) {
        // Steps through the drafts in insertion order and wraps at both ends. With no active
        // draft, the index is -1: next goes to the first draft, and prev with 3 drafts gives
        // (-2).mod(3) = 1, the second.
        val ids = drafts.keys.toList()
        if (ids.isEmpty()) return
        val index = ids.indexOf(active.element)
        active.element = ids[(index + step).mod(ids.size)]
        renderFastInput(active, drafts, input)
    }

    internal fun renderFastInput(active: Ref.ObjectRef<String?>, drafts: Map<String, FastBetDraft>, inputView: TextView?) {
        // A sheet without an input view has nothing to render.
        inputView ?: return
        inputView.text = drafts.values.joinToString("  ") { draft ->
            val text = FastDraftDisplayText(draft)
            // The active draft is wrapped in brackets so the user sees where digits will go.
            if (draft.option.id == active.element) "[$text]" else text
        }
    }

    // ---- chat betting and the room chat ----

    private fun setupChat() {
        chatAdapter = RoomChatAdapter(::showFollowDialog)
        // stackFromEnd keeps a short list pinned to the bottom like a chat.
        val layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.rvRoomChat.layoutManager = layoutManager
        binding.rvRoomChat.adapter = chatAdapter
        binding.rvRoomChat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Reaching the bottom clears the unread badge; scrolling up against the top asks
                // for an older page.
                if (!recyclerView.canScrollVertically(1)) clearUnread()
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) loadOlderChat()
            }
        })
        binding.tvRoomChatUnread.setOnClickListener {
            binding.rvRoomChat.scrollToPosition((chatAdapter.itemCount - 1).coerceAtLeast(0))
            clearUnread()
        }
    }

    private fun loadOlderChat() {
        // Uses the first message with a server id in the current order; with none, no request is
        // made. The page asks for 30 messages before that time and id.
        val oldest = chatMessages.firstOrNull { it.id.isNotBlank() } ?: return
        viewModel.fetchOlderRoomChat(
            currentGameType, currentRoomNo, currentOddsGroupKey,
            Instant.ofEpochMilli(oldest.timestampMillis).toString(), oldest.id, 30
        )
    }

    private fun clearUnread() {
        unreadCount = 0
        _binding?.tvRoomChatUnread?.visibility = View.GONE
    }

    private fun toChatMessage(message: RoomChatMessage) = RoomChatStore.ChatMessage(
        id = message.id,
        sender = message.sender,
        senderId = message.senderId.orEmpty(),
        content = message.content.orEmpty(),
        isSelf = message.senderId != null && message.senderId == currentUserId,
        type = RoomChatStore.MessageType.values().firstOrNull { it.name.equals(message.type, true) }
            ?: RoomChatStore.MessageType.NORMAL,
        issueId = message.issueId.orEmpty(),
        title = message.title.orEmpty(),
        drawNumbers = message.drawNumbers.orEmpty(),
        drawSum = message.drawSum,
        followEntries = message.followEntries.orEmpty().map { RoomChatStore.FollowBetEntry(it.label, it.amount) },
        timestampMillis = parseMillis(message.createdAt) ?: System.currentTimeMillis()
    )

    /**
     * Notices are built locally, stamped on the server clock and merged as new messages, so they
     * scroll into view or count as unread like any other.
     */
    private fun addNotice(issueId: String, text: String) = mergeChat(listOf(
        RoomChatStore.ChatMessage(sender = "系统", content = text, type = RoomChatStore.MessageType.NOTICE,
            issueId = issueId, timestampMillis = authoritativeNowMillis())
    ), older = false)

    private fun mergeChat(incoming: List<RoomChatStore.ChatMessage>, older: Boolean) {
        // Nothing to do once the view is gone or when nothing came in.
        if (_binding == null || incoming.isEmpty()) return
        val order = if (older) BetFragmentLoadOlderThenBy<RoomChatStore.ChatMessage>(BetFragmentLoadOlderCompareBy<RoomChatStore.ChatMessage>())
            else ChatMessageIdTieBreaker(ChatMessageTimestampComparator())
        val before = chatMessages.size
        // Duplicates are removed by id, or by signature for messages without one, and the copy
        // already held wins because it comes first.
        chatMessages = (chatMessages + incoming)
            .distinctBy { if (it.id.isNotBlank()) it.id else ChatMessageSignature(it).toString() }
            .sortedWith(order)
        // Counts only the messages that are really new: 30 fetched with 28 already held adds 2.
        val added = chatMessages.size - before
        val items = mutableListOf<RoomChatListItem>()
        var lastShown = Long.MIN_VALUE
        chatMessages.forEach { message ->
            if (lastShown == Long.MIN_VALUE || message.timestampMillis - lastShown > CHAT_TIME_GAP_MS) {
                items += RoomChatListItem.Timestamp(message.timestampMillis)
                lastShown = message.timestampMillis
            }
            items += RoomChatListItem.Message(message)
        }
        // Checked before the new list is submitted, since the submit itself may change whether the
        // list can scroll.
        val atBottom = !binding.rvRoomChat.canScrollVertically(1)
        chatAdapter.submitList(items)
        // Older pages never scroll the list or raise the unread count.
        if (older || added <= 0) return
        if (atBottom) {
            binding.rvRoomChat.scrollToPosition(items.size - 1)
        } else {
            unreadCount += added
            binding.tvRoomChatUnread.text = "${unreadCount}条新消息"
            binding.tvRoomChatUnread.visibility = View.VISIBLE
        }
    }

    /**
     * Each option can be typed by either its display name or its value.
     */
    private fun chatAliases(): List<Pair<String, BetOption>> = (popularOptions + numberOptions)
        .flatMap { listOf(it.name to it, it.value to it) }
        .sortedWith(BetFragmentAliasLengthComparator<BetOption>())

    private fun sendChatBet() {
        val text = binding.etChatInput.text.toString().trim()
        // On a parse failure the text stays in the box; it is cleared only after the bet is
        // queued.
        if (text.isEmpty()) return
        val selections = ChatBetInputParser.parse(text, chatAliases())
        if (selections == null) {
            toast("无法识别的下注内容，请输入如 大10 或 10t5")
            return
        }
        if (!canBet()) return
        enqueueChatBets(currentIssueId!!, selections)
        binding.etChatInput.setText("")
    }

    private fun showFollowDialog(message: RoomChatStore.ChatMessage) {
        val context = requireContext()
        val entries = message.followEntries
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(dp(16), dp(8), dp(16), 0) }
        val header = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; isSelected = true }
        val tvTitle = TextView(context).apply { text = message.sender; setTextColor(Color.BLACK) }
        val tvValue = TextView(context).apply { text = entries.joinToString(" ", transform = FollowEntryLabel); setPadding(dp(8), 0, dp(8), 0) }
        val tvCount = TextView(context).apply { text = "${entries.size}注" }
        header.addView(tvTitle)
        header.addView(tvValue)
        header.addView(tvCount)
        val detail = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        entries.forEach { entry -> detail.addView(TextView(context).apply { text = BetFragmentConfirmFollowDetail()(entry) }) }
        val tvTotal = TextView(context).apply { text = "合计 ¥${money(entries.sumOf { it.amount })}" }
        // The dialog opens with the followed bet selected and its entries shown; tapping the
        // header toggles both through onFollowOptionClick.
        val expanded = Ref.BooleanRef().apply { element = true }
        val followChecked = Ref.BooleanRef().apply { element = true }
        header.setOnClickListener(BetFragmentFollowOptionClickListener(this, expanded, detail, entries, tvTitle, tvValue, tvCount, tvTotal, followChecked))
        root.addView(header)
        root.addView(detail)
        root.addView(tvTotal)
        AlertDialog.Builder(context)
            .setTitle("跟投")
            .setView(root)
            .setNegativeButton("取消", null)
            .setPositiveButton("确认跟投") { _, _ ->
                if (!followChecked.element) {
                    toast("请先选择要跟投的注单")
                    return@setPositiveButton
                }
                val aliases = chatAliases()
                // Each followed entry is matched to an option of this room by its sanitized label.
                val selections = entries.mapNotNull { entry ->
                    val key = ChatBetInputParser.sanitizeAlias(entry.label)
                    aliases.firstOrNull { ChatBetInputParser.sanitizeAlias(it.first) == key }?.second?.to(entry.amount)
                }
                // If any entry has no match, nothing is placed, rather than following only part of
                // the bet.
                if (selections.size != entries.size) {
                    toast("该注单的玩法不在本房间")
                    return@setPositiveButton
                }
                // canBet runs at confirm time, so a dialog left open past the cutoff is refused.
                if (canBet()) enqueueChatBets(currentIssueId!!, selections)
            }
            .show()
    }

    // ---- roadmap and omission panels ----

    private fun renderRoadmap() {
        // Without a view or statistics the panel is simply left empty.
        val panel = _binding?.flRoadmapContent ?: return
        panel.removeAllViews()
        if (statisticsIssues.isEmpty()) return
        // Takes roadmapLimit issues and reverses them, so the board runs in the opposite order of
        // statisticsIssues.
        val sums = statisticsIssues.take(roadmapLimit).reversed().mapNotNull { it.sum }
        // Both boards are built each time, and drawRoadmapBoard shows the one roadmapBigSmall
        // selects.
        drawRoadmapBoard(panel, RoadmapData(columnsOf(sums.map(BetFragmentRoadmapBigSmall())), columnsOf(sums.map(BetFragmentRoadmapOddEven()))))
        binding.tvRoadmapHint.text = "近${sums.size}期，点击一列查看详情"
        binding.tvRoadmapTabBigSmall.isSelected = roadmapBigSmall
        binding.tvRoadmapTabOddEven.isSelected = !roadmapBigSmall
    }

    /** Draws the columns of the board chosen by roadmapBigSmall; a column tap shows its run and counts. */
    private fun drawRoadmapBoard(panel: FrameLayout, data: RoadmapData) {
        // The six summary texts start empty and are filled by the column tap listener; each
        // column's tag is its index, which the listener uses to find it.
        panel.removeAllViews()
        val columns = if (roadmapBigSmall) data.bigSmall else data.oddEven
        val context = requireContext()
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val grid = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val texts = List(6) { TextView(context).apply { setPadding(0, 0, dp(8), 0) } }
        val selectedIndex = Ref.IntRef().apply { element = -1 }
        val selectedCount = Ref.IntRef()
        columns.forEachIndexed { index, column ->
            val columnView = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                tag = index
                setBackgroundResource(R.drawable.bg_bet_option)
            }
            column.forEach { value -> columnView.addView(TextView(context).apply { text = value; gravity = Gravity.CENTER }, dp(24), dp(24)) }
            columnView.setOnClickListener(BetFragmentRoadmapCellClickListener(selectedIndex, this, data, selectedCount, panel,
                texts[0], texts[1], texts[2], texts[3], texts[4], texts[5]))
            grid.addView(columnView)
        }
        val summary = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        texts.forEach(summary::addView)
        content.addView(grid)
        content.addView(summary)
        panel.addView(content)
    }

    private var roadmapBinding: DialogGameRoadmapBinding? = null
    private var roadmapData: RoadmapData? = null

    private fun showRoadmapDialog() {
        // roadmapData is cleared so a previous board is not shown until this fetch returns. The
        // dialog's filters fetch the roadmap, but set the roadmapLimit shared with the panel.
        val dialogBinding = DialogGameRoadmapBinding.inflate(layoutInflater)
        roadmapBinding = dialogBinding
        roadmapData = null
        val dialog = AlertDialog.Builder(requireContext()).setView(dialogBinding.root).create()
        dialog.setOnDismissListener { roadmapBinding = null }
        dialogBinding.ivClose.setOnClickListener { dialog.dismiss() }
        dialogBinding.tvTabBigSmall.setOnClickListener { roadmapBigSmall = true; renderRoadmap(); renderRoadmapDialog() }
        dialogBinding.tvTabOddEven.setOnClickListener { roadmapBigSmall = false; renderRoadmap(); renderRoadmapDialog() }
        listOf(dialogBinding.tvRoadmapFilter20 to 20, dialogBinding.tvRoadmapFilter40 to 40, dialogBinding.tvRoadmapFilter80 to 80)
            .forEach { (tab, limit) -> tab.setOnClickListener { roadmapLimit = limit; viewModel.fetchGameRoadmap(currentGameType, limit) } }
        renderRoadmapDialog()
        dialog.show()
        viewModel.fetchGameRoadmap(currentGameType, roadmapLimit)
    }

    private fun renderRoadmapDialog() {
        // Runs after every roadmap result, but draws only while the dialog is open.
        val dialogBinding = roadmapBinding ?: return
        dialogBinding.tvTabBigSmall.isSelected = roadmapBigSmall
        dialogBinding.tvTabOddEven.isSelected = !roadmapBigSmall
        dialogBinding.tvRoadmapFilter20.isSelected = roadmapLimit == 20
        dialogBinding.tvRoadmapFilter40.isSelected = roadmapLimit == 40
        dialogBinding.tvRoadmapFilter80.isSelected = roadmapLimit == 80
        val data = roadmapData ?: return
        drawRoadmapBoard(dialogBinding.flRoadmapBoard, data)
        // The period count is the number of cells on the big/small board.
        dialogBinding.tvRoadmapHint.text = "近${data.bigSmall.sumOf { it.size }}期，点击一列查看详情"
    }

    private fun columnsOf(values: List<String>): List<List<String>> {
        // Groups consecutive equal labels into columns: ["大","大","小","大"] gives
        // [["大","大"],["小"],["大"]].
        val columns = mutableListOf<MutableList<String>>()
        values.forEach { value ->
            if (columns.lastOrNull()?.lastOrNull() == value) columns.last() += value else columns += mutableListOf(value)
        }
        return columns
    }

    private fun renderOmission() {
        // Each row is a class with its omission and hit count over statisticsIssues.
        val content = _binding?.llOmissionContent ?: return
        content.removeAllViews()
        if (statisticsIssues.isEmpty()) return
        val predicates: List<Pair<String, (Int, List<Int>) -> Boolean>> = SUM_CLASSES.map { (label, rule) -> label to sumRule(rule) } +
            listOf("龙" to BetFragmentOmissionDragon(), "虎" to BetFragmentOmissionTiger(), "和" to BetFragmentOmissionTie())
        val rows = predicates.map { (label, hit) ->
            val hits = statisticsIssues.map { hit(it.sum ?: 0, it.winningNumbers.orEmpty()) }
            // The omission is the number of issues before the first hit in statisticsIssues order,
            // or all of them when none hit: hits [false, false, true] give 2.
            val omission = hits.indexOfFirst { it }.let { if (it < 0) hits.size else it }
            Triple(label, omission, hits.count { it })
        }
        // Negated values are passed to the comparators, hot mode keyed by hit count and omit mode
        // by omission.
        val sorted = if (omissionHot) rows.map { -it.third to it }.sortedWith(BetFragmentOmissionComparator<Triple<String, Int, Int>>())
            else rows.map { -it.second to it }.sortedWith(OmissionFirstOrder())
        sorted.forEach { (_, row) ->
            content.addView(TextView(requireContext()).apply {
                text = "${row.first}  遗漏${row.second}期  出现${row.third}次"
                setPadding(dp(8), dp(2), dp(8), dp(2))
            })
        }
        binding.tvOmissionTabHot.isSelected = omissionHot
        binding.tvOmissionTabOmit.isSelected = !omissionHot
    }

    /**
     * Adapts a sum-only rule to the two-argument predicate shape that the dragon, tiger and tie
     * rules use.
     */
    private fun sumRule(rule: (Int) -> Boolean): (Int, List<Int>) -> Boolean = { sum, _ -> rule(sum) }

    private var omissionBinding: DialogGameOmissionBinding? = null
    private var omissionData: OmissionData? = null
    private var omissionTab = "hot"

    private fun showOmissionDialog() {
        // The dialog's tab starts from the panel's current hot or omit choice.
        val dialogBinding = DialogGameOmissionBinding.inflate(layoutInflater)
        omissionBinding = dialogBinding
        omissionData = null
        omissionTab = if (omissionHot) "hot" else "omit"
        val dialog = AlertDialog.Builder(requireContext()).setView(dialogBinding.root).create()
        dialog.setOnDismissListener { omissionBinding = null }
        dialogBinding.ivClose.setOnClickListener { dialog.dismiss() }
        dialogBinding.tvOmissionTabHot.setOnClickListener { omissionTab = "hot"; renderOmissionDialog() }
        dialogBinding.tvOmissionTabOmit.setOnClickListener { omissionTab = "omit"; renderOmissionDialog() }
        dialogBinding.tvOmissionTabInfo.setOnClickListener { omissionTab = "info"; renderOmissionDialog() }
        renderOmissionDialog()
        dialog.show()
        viewModel.fetchGameOmission(currentGameType)
    }

    /**
     * Hot: the sums by how often they came; omit: by the draws since they last came; info: the
     * two-sided classes (big, small, odd, even...) over their sums.
     */
    private fun renderOmissionDialog() {
        val dialogBinding = omissionBinding ?: return
        dialogBinding.tvOmissionTabHot.isSelected = omissionTab == "hot"
        dialogBinding.tvOmissionTabOmit.isSelected = omissionTab == "omit"
        dialogBinding.tvOmissionTabInfo.isSelected = omissionTab == "info"
        val sections = dialogBinding.llOmissionSections
        sections.removeAllViews()
        val numbers = omissionData?.numbers ?: return
        // The total of all frequencies is used as the number of draws covered, and it also stands
        // in for a class's omission when no sum matches.
        val draws = numbers.values.sumOf { it.frequency }
        dialogBinding.tvOmissionNote.text = "近${draws}期：遗漏为距上次开出的期数，冷热为开出的次数"
        // The info tab adds up the frequencies of every sum in a class; the class's omission is
        // the smallest current omission among those sums.
        val lines = when (omissionTab) {
            "hot" -> numbers.entries.map { -it.value.frequency to it }.sortedWith(BetFragmentOmissionComparator<NumberStats>())
                .map { (_, e) -> "和值${e.key}  出现${e.value.frequency}次  遗漏${e.value.currentOmission}期" }
            "omit" -> numbers.entries.map { -it.value.currentOmission to it }.sortedWith(EmbeddedOmissionOrder())
                .map { (_, e) -> "和值${e.key}  遗漏${e.value.currentOmission}期  最大遗漏${e.value.maxOmission}期" }
            else -> SUM_CLASSES.map { (label, rule) ->
                val hits = numbers.filterKeys { rule(it) }.values
                "$label  出现${hits.sumOf { it.frequency }}次  遗漏${hits.minOfOrNull { it.currentOmission } ?: draws}期"
            }
        }
        lines.forEach { line ->
            sections.addView(TextView(requireContext()).apply { text = line; setPadding(dp(8), dp(2), dp(8), dp(2)) })
        }
    }

    // ---- trend dialog ----

    private var trendBinding: DialogGameTrendBinding? = null
    private var trendRows: List<IssueTrend> = emptyList()
    private var trendChart = true
    private var trendLimit = 20

    private fun showTrendDialog() {
        // trendRows is cleared so the previous dialog's rows do not flash before this fetch
        // returns.
        binding.llMorePanel.visibility = View.GONE
        val dialogBinding = DialogGameTrendBinding.inflate(layoutInflater)
        trendBinding = dialogBinding
        trendRows = emptyList()
        val dialog = AlertDialog.Builder(requireContext()).setView(dialogBinding.root).create()
        dialog.setOnDismissListener { trendBinding = null }
        dialogBinding.ivClose.setOnClickListener { dialog.dismiss() }
        dialogBinding.tvTrendTabChart.setOnClickListener { trendChart = true; renderTrend() }
        dialogBinding.tvTrendTabHistory.setOnClickListener { trendChart = false; renderTrend() }
        listOf(dialogBinding.tvTrendFilter20 to 20, dialogBinding.tvTrendFilter40 to 40, dialogBinding.tvTrendFilter80 to 80)
            .forEach { (tab, limit) -> tab.setOnClickListener { trendLimit = limit; viewModel.fetchGameTrend(currentGameType, limit) } }
        renderTrend()
        dialog.show()
        viewModel.fetchGameTrend(currentGameType, trendLimit)
    }

    /** The chart tab draws each sum as a bar; the history tab lists the draws. Newest first. */
    private fun renderTrend() {
        // Draws only while the trend dialog is open, and rebuilds the summary and rows each time.
        val dialogBinding = trendBinding ?: return
        val context = requireContext()
        dialogBinding.tvTrendTabChart.isSelected = trendChart
        dialogBinding.tvTrendTabHistory.isSelected = !trendChart
        dialogBinding.tvTrendFilter20.isSelected = trendLimit == 20
        dialogBinding.tvTrendFilter40.isSelected = trendLimit == 40
        dialogBinding.tvTrendFilter80.isSelected = trendLimit == 80
        dialogBinding.llTrendSummary.removeAllViews()
        // The counts come from the big, small, odd and even flags on each trend row.
        listOf("大" to trendRows.count { it.big }, "小" to trendRows.count { it.small },
            "单" to trendRows.count { it.odd }, "双" to trendRows.count { it.even }).forEach { (label, count) ->
            dialogBinding.llTrendSummary.addView(TextView(context).apply { text = "$label$count"; setPadding(dp(8), dp(4), dp(8), dp(4)) })
        }
        val content = dialogBinding.llTrendContent
        content.removeAllViews()
        trendRows.forEach { row ->
            if (!trendChart) {
                content.addView(TextView(context).apply { text = DrawHistoryFragment.trendLine(row); setPadding(0, dp(3), 0, dp(3)) })
                return@forEach
            }
            val line = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL }
            line.addView(TextView(context).apply { text = row.issueNo }, dp(110), ViewGroup.LayoutParams.WRAP_CONTENT)
            // The bar grows with the sum, 6 dp per step: sum 0 gives 6 dp and 27 gives 168 dp. It
            // is red for big and blue otherwise.
            line.addView(View(context).apply { setBackgroundColor(if (row.big) Color.parseColor("#FFD93B3B") else Color.parseColor("#FF1E6FD9")) },
                dp(6 * (row.sum + 1)), dp(12))
            line.addView(TextView(context).apply { text = " ${row.sum}" })
            content.addView(line)
        }
    }

    // ---- daily close ----

    private var dailyCloseBinding: DialogDailyCloseBinding? = null

    private fun showDailyCloseDialog(start: LocalTime, end: LocalTime) {
        // Marked as shown before anything else, so a second close check while the dialog is open
        // does not stack another one.
        dailyCloseShown = true
        val dialogBinding = DialogDailyCloseBinding.inflate(layoutInflater)
        dailyCloseBinding = dialogBinding
        dialogBinding.tvDailyCloseTime.text = "休市时间 $start - $end（北京时间）"
        dialogBinding.cardDailyCloseHash28.setOnClickListener { openRecommended("hash28") }
        dialogBinding.cardDailyCloseMiaomiao28.setOnClickListener { openRecommended("miaomiao28") }
        dailyCloseDialog = AlertDialog.Builder(requireContext()).setView(dialogBinding.root).create().also { dialog ->
            dialogBinding.tvDailyCloseStay.setOnClickListener { dialog.dismiss() }
            dialog.setOnDismissListener { dailyCloseBinding = null }
            dialog.show()
        }
        // Online counts are fetched after the dialog exists, since the observer writes into
        // dailyCloseBinding.
        viewModel.fetchRecommendedRoomCounts()
    }

    private fun openRecommended(game: String) {
        // Navigation waits for the recommended game's settings, which the recommendedGameSettings
        // observer passes to the next room.
        pendingRecommendedGame = game
        viewModel.fetchRecommendedGameSettings(game)
    }

    // ---- small helpers ----

    private fun toast(text: String) {
        // Skipped when the fragment is detached, since late results may still arrive.
        context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Converts dp to pixels, truncating any fraction.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /**
     * The source issue number is preferred for display, falling back to the internal id.
     */
    private fun displayIssueNo(issue: Issue) = issue.sourceIssueId?.takeIf { it.isNotBlank() } ?: issue.id

    private fun summaryOf(sum: Int) = BetFragmentRoadmapBigSmall()(sum) + BetFragmentRoadmapOddEven()(sum)

    /**
     * Shown in Beijing time as HH:mm:ss; an unparseable value is shown as it came.
     */
    private fun formatTime(raw: String): String =
        parseMillis(raw)?.let { Instant.ofEpochMilli(it).atZone(BEIJING).format(DateTimeFormatter.ofPattern("HH:mm:ss")) } ?: raw

    companion object {
        private val BEIJING: ZoneId = ZoneId.of("Asia/Shanghai")
        /**
         * Five minutes.
         */
        private const val CHAT_TIME_GAP_MS = 5 * 60_000L
        private const val CANCEL_TAG = "cancel"

        /** Popular desk options: name, odds category, value. */
        private val POPULAR = listOf(
            Triple("大", "big_small", "big"), Triple("小", "big_small", "small"),
            Triple("单", "odd_even", "odd"), Triple("双", "odd_even", "even"),
            Triple("大单", "combo_b", "big_odd"), Triple("小双", "combo_b", "small_even"),
            Triple("大双", "combo_a", "big_even"), Triple("小单", "combo_a", "small_odd"),
            Triple("极大", "extreme", "extreme_big"), Triple("极小", "extreme", "extreme_small"),
            Triple("龙", "dragon", "dragon"), Triple("虎", "tiger", "tiger"),
            Triple("豹子", "leopard", "leopard"), Triple("对子", "pair", "pair"), Triple("顺子", "straight", "straight")
        )

        /** The two-sided classes of a sum (big, small, odd, even...), as the omission panel and dialog list them. */
        private val SUM_CLASSES: List<Pair<String, (Int) -> Boolean>> = listOf(
            "大" to BetFragmentOmissionBig(), "小" to BetFragmentOmissionSmall(),
            "单" to BetFragmentOmissionOdd(), "双" to BetFragmentOmissionEven(),
            "大单" to BetFragmentOmissionBigOdd(), "小单" to BetFragmentOmissionSmallOdd(),
            "大双" to BetFragmentOmissionBigEven(), "小双" to BetFragmentOmissionSmallEven(),
            "极大" to BetFragmentOmissionExtremeBig(), "极小" to BetFragmentOmissionExtremeSmall(),
            "大尾" to BetFragmentOmissionBigTail(), "小尾" to BetFragmentOmissionSmallTail()
        )

        /**
         * Only offset timestamps parse; a string without an offset gives null, like a blank or
         * malformed one.
         */
        private fun parseMillis(raw: String?): Long? = raw?.takeIf { it.isNotBlank() }?.let {
            runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull()
        }

        /**
         * Parses ISO local times such as "05:30"; anything else gives null.
         */
        private fun parseClock(raw: String?): LocalTime? = raw?.takeIf { it.isNotBlank() }?.let {
            runCatching { LocalTime.parse(it) }.getOrNull()
        }

        /**
         * Locale.US keeps the decimal point a dot whatever the device language.
         */
        private fun money(value: Double) = String.format(Locale.US, "%.2f", value)

        /**
         * Drops trailing zeros: 1.980 shows as "1.98" and 2.0 as "2".
         */
        private fun formatOdds(value: Double) = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()

        fun formatFastOptionLabel(option: BetOption): String =
            if (option.type == "exact") "数字${option.name}" else option.name

        fun selectFastOption(
            activeFastOptionId: Ref.ObjectRef<String?>,
            fastDrafts: MutableMap<String, FastBetDraft>,
            inputView: TextView?,
            fragment: BetFragment,
            option: BetOption
        ) {
            // Tapping another option keeps its earlier draft and amount, because getOrPut creates
            // a draft only for a new option.
            if (activeFastOptionId.element == option.id) {
                // A second tap on the active option drops it.
                fastDrafts.remove(option.id)
                // After dropping the active draft, the most recently added remaining one becomes
                // active, or none.
                activeFastOptionId.element = fastDrafts.keys.lastOrNull()
            } else {
                fastDrafts.getOrPut(option.id) { FastBetDraft(option, "") }
                activeFastOptionId.element = option.id
            }
            fragment.renderFastInput(activeFastOptionId, fastDrafts, inputView)
        }

        fun resetInput(
            fastDrafts: MutableMap<String, FastBetDraft>,
            activeFastOptionId: Ref.ObjectRef<String?>,
            inputView: TextView?,
            fragment: BetFragment
        ) {
            // Drops every draft, so the sheet starts over with nothing selected.
            fastDrafts.clear()
            activeFastOptionId.element = null
            fragment.renderFastInput(activeFastOptionId, fastDrafts, inputView)
        }

        fun backspaceFastAmount(
            activeFastOptionId: Ref.ObjectRef<String?>,
            fastDrafts: MutableMap<String, FastBetDraft>,
            inputView: TextView?,
            fragment: BetFragment
        ) {
            // With no active draft nothing happens, and deleting from an empty amount leaves it
            // empty.
            val id = activeFastOptionId.element ?: return
            val draft = fastDrafts[id] ?: return
            fastDrafts[id] = draft.copy(amountText = draft.amountText.dropLast(1))
            fragment.renderFastInput(activeFastOptionId, fastDrafts, inputView)
        }

        fun appendFastAmountDigit(
            activeFastOptionId: Ref.ObjectRef<String?>,
            fragment: BetFragment,
            fastDrafts: MutableMap<String, FastBetDraft>,
            inputView: TextView?,
            digit: String
        ) {
            // Digits go only to the active draft; without one the user is told to pick an option
            // first.
            val id = activeFastOptionId.element
            val draft = id?.let { fastDrafts[it] }
            if (draft == null) {
                fragment.toast("请先选择下注项")
                return
            }
            // No leading zero and at most seven digits.
            if ((draft.amountText.isEmpty() && digit == "0") || draft.amountText.length >= 7) return
            // For example, "123" with 4 becomes "1234", while an eighth digit or a first 0 is
            // dropped by the check above.
            fastDrafts[id] = draft.copy(amountText = draft.amountText + digit)
            fragment.renderFastInput(activeFastOptionId, fastDrafts, inputView)
        }

        /** A roadmap column was tapped: select it and show its run and the counts of the board. */
        fun onRoadmapCellClick(
            selectedIndex: Ref.IntRef,
            fragment: BetFragment,
            rd: RoadmapData,
            selectedCount: Ref.IntRef,
            layout: FrameLayout,
            tvSelectedTitle: TextView,
            tvSelectedValue: TextView,
            tvSelectedCount: TextView,
            tvSelectedOdd: TextView,
            tvSelectedEven: TextView,
            tvSelectedTotal: TextView,
            v: View
        ) {
            // Columns are found by their index tag and read from the board currently selected.
            val index = v.tag as? Int ?: return
            val columns = if (fragment.roadmapBigSmall) rd.bigSmall else rd.oddEven
            val column = columns.getOrNull(index) ?: return
            selectedIndex.element = index
            selectedCount.element = column.size
            // Only the tapped column stays highlighted among its siblings.
            layout.findViewWithTag<View>(index)?.let { selected ->
                (selected.parent as? ViewGroup)?.let { row -> for (i in 0 until row.childCount) row.getChildAt(i).isSelected = false }
                selected.isSelected = true
            }
            tvSelectedTitle.text = "第${index + 1}列"
            // All cells of a column share one label, so the first cell stands for the column.
            tvSelectedValue.text = column.first()
            tvSelectedCount.text = "连${column.size}期"
            // Odd, even and total always count the odd/even board, whichever board is shown.
            val oddEven = rd.oddEven.flatten()
            tvSelectedOdd.text = "单${oddEven.count { it == "单" }}"
            tvSelectedEven.text = "双${oddEven.count { it == "双" }}"
            tvSelectedTotal.text = "共${oddEven.size}期"
        }

        /** The followed bet's row was tapped: select or unselect it, showing its entries while selected. */
        fun onFollowOptionClick(
            fragment: BetFragment,
            expanded: Ref.BooleanRef,
            layout: LinearLayout,
            items: List<*>,
            tvTitle: TextView,
            tvValue: TextView,
            tvCount: TextView,
            tvTotalSelected: TextView,
            followChecked: Ref.BooleanRef,
            v: View
        ) {
            // Expanded always follows the selection, so unselecting hides the entries and the
            // confirm button refuses until the bet is selected again.
            followChecked.element = !followChecked.element
            expanded.element = followChecked.element
            layout.visibility = if (expanded.element) View.VISIBLE else View.GONE
            v.isSelected = followChecked.element
            val entries = items.filterIsInstance<RoomChatStore.FollowBetEntry>()
            tvValue.text = entries.joinToString(" ", transform = FollowEntryLabel)
            tvCount.text = "${entries.size}注"
            tvTitle.alpha = if (followChecked.element) 1f else 0.5f
            tvTotalSelected.text = if (followChecked.element) "合计 ¥${money(entries.sumOf { it.amount })}" else "未选择"
            if (!followChecked.element) fragment.toast("已取消跟投选择")
        }
    }
}
