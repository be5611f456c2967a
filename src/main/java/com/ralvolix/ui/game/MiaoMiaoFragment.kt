/*
 * Runs the betting screen for the miaomiao28 game: game settings from GameViewModel supply an odds
 * JSON that is parsed into grid options, taps on the grid append stake drafts, and the draw button
 * or a chain count turns the drafts into one PlaceBetBatchRequest sent through drawMiaoMiao. A
 * single draw shows a countdown dialog and holds any early result until the countdown ends. A
 * chain resends the same request, spacing sends at least DRAW_INTERVAL_MS apart, until
 * pendingDrawCount reaches zero. Results and errors arrive through LiveData observers that share
 * the submission flags, pending count and job fields with the draw methods, so those fields are
 * reset together on error and in onDestroyView. Each shown result refreshes the balance, opens a
 * verification dialog with the draw hash and clears the drafts.
 */
package com.ralvolix.ui.game

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.reflect.TypeToken
import com.ralvolix.R
import com.ralvolix.databinding.FragmentMiaomiaoBinding
import com.ralvolix.model.GameSettings
import com.ralvolix.model.Issue
import com.ralvolix.model.IssueDetail
import com.ralvolix.model.OddsConfig
import com.ralvolix.model.OddsGroup
import com.ralvolix.model.PlaceBetBatchRequest
import com.ralvolix.model.PlaceBetItemRequest
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.GameViewModel
import com.ralvolix.viewmodel.UserViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class MiaoMiaoFragment : Hilt_MiaoMiaoFragment() {
    
    /**
     * Holds the inflated views from onCreateView until onDestroyView sets it back to null;
     * internal rather than private, so other code in the module can reach it.
     */
    internal var _binding: FragmentMiaomiaoBinding? = null
    /**
     * Asserts non-null, so any read outside the view's lifetime, such as from a callback that
     * fires after onDestroyView, throws instead of touching stale views.
     */
    private val binding get() = _binding!!
    
    /**
     * Scoped to this fragment, so settings, issues and draw results go away with it; the user
     * model is scoped to the activity, so the profile it holds is shared beyond this screen.
     */
    private val viewModel: GameViewModel by viewModels()
    private val userViewModel: UserViewModel by activityViewModels()

    /**
     * Read for the auth token before each draw or chain starts, and cleared by redirectToLogin.
     */
    @Inject
    lateinit var sessionManager: SessionManager
    
    /**
     * Each tap plays the bet sound and appends a new draft at the chip amount chosen at tap time;
     * the adapter's second callback argument is ignored.
     */
    private val adapter = BetOptionAdapter(R.layout.item_bet_option_miaomiao) { option, _ ->
        playBetSound()
        toggleBetDraft(option, selectedAmount)
    }
    
    private var currentSubTab = 0  // 0=热门玩法, 1=数字玩法
    /**
     * Starts at 10 to match the chip that setupChips marks selected when the row is built.
     */
    private var selectedAmount: Double = 10.0
    /**
     * Overwritten in onViewCreated from the categoryKey argument; used both as the key into the
     * parsed odds groups and as a field of every bet item sent.
     */
    private var selectedGroupKey: String = "2.8"
    private var availableGroups: List<String> = emptyList()
    private var gameSettings: GameSettings? = null
    private var currentRoomNo = 1 // 当前房间号
    /**
     * playBetSound needs both a nonzero sample id and the loaded flag, so taps made before loading
     * completes stay silent.
     */
    private var betSoundPool: SoundPool? = null
    private var betSoundId = 0
    private var isBetSoundLoaded = false
    /**
     * Set when a submission starts and checked by both draw buttons and sendNextContinuousDraw,
     * which blocks a second submission while results are pending.
     */
    internal var isDrawSubmitting = false
    private var continuousDrawJob: Job? = null
    /**
     * Built once when a chain starts; later sends reuse it even though presentDrawResult clears
     * the drafts after every result.
     */
    private var continuousDrawRequest: PlaceBetBatchRequest? = null
    /**
     * Results still expected: set to the requested count, lowered by one per result in
     * finishDrawSubmission, and zeroed on error or view teardown.
     */
    private var pendingDrawCount = 0
    /**
     * Uses elapsedRealtime, a monotonic clock, so changes to the wall clock do not affect the
     * spacing between chained sends.
     */
    private var lastDrawSubmittedAt = 0L
    /**
     * These three fields form a hand-off between the countdown job and the result observer:
     * whichever of the two finishes last reveals the result stored in pendingSingleDrawResult.
     */
    private var singleDrawCountdownActive = false
    private var drawCountdownFinished = false
    private var pendingSingleDrawResult: IssueDetail? = null
    private var drawCountdownDialog: AlertDialog? = null
    private var drawCountdownJob: Job? = null

    private data class SelectedBetDraft(
        val option: BetOption,
        var amount: Double
    )

    /**
     * One entry per tap, with duplicates kept; updateBetOptions sums the entries per option id,
     * while updateSummary counts every entry.
     */
    private val selectedBetDrafts = mutableListOf<SelectedBetDraft>()
    
    /**
     * Display names for bet types; a type with no entry here is shown under its raw key.
     */
    private val nameMap = mapOf(
        "big" to "大", "small" to "小", "odd" to "单", "even" to "双",
        "big_odd" to "大单", "big_even" to "大双", "small_odd" to "小单", "small_even" to "小双",
        "extreme_big" to "极大", "extreme_small" to "极小", "dragon" to "龙", "tiger" to "虎",
        "leopard" to "豹", "triple" to "豹子", "straight" to "顺子", "pair" to "对子"
    )
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMiaomiaoBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Falls back to room 1 and group key 2.8 when there are no arguments or when a key is
        // absent.
        currentRoomNo = arguments?.getInt("roomNo", 1) ?: 1
        val categoryKeyArg = arguments?.getString("categoryKey") ?: "2.8"
        selectedGroupKey = categoryKeyArg
        Log.d("MiaoMiaoFragment", "onViewCreated: room=$currentRoomNo, group=$categoryKeyArg")
        
        // Views are wired before observeViewModel runs, because the observers write to the adapter
        // and text views as soon as their LiveData holds a value.
        setupRecyclerView()
        setupPlayModeToggle()
        setupChips()
        setupBetSound()
        setupContinuousDrawButtons()
        observeViewModel()
        loadTopBannerGif()
        
        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        binding.ivMenu.setOnClickListener {
            findNavController().navigate(R.id.nav_draw_history, bundleOf("gameType" to "miaomiao28"))
        }
        // Checks run in a fixed order: an in-flight submission first, then the token, then at
        // least one draft. Only when all three pass does a single draw start.
        binding.btnDraw.setOnClickListener {
            if (isDrawSubmitting) {
                Toast.makeText(context, "开奖处理中，请勿重复点击", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!hasValidSession()) {
                redirectToLogin("登录已失效，请重新登录")
                return@setOnClickListener
            }
            if (selectedBetDrafts.isNotEmpty()) {
                submitMiaoMiaoDraw(times = 1)
            } else {
                Toast.makeText(context, "请先选择投注项", Toast.LENGTH_SHORT).show()
            }
        }
        binding.btnClear.setOnClickListener { clearSelectedBets() }
        binding.ivRefresh.setOnClickListener { userViewModel.fetchProfile() }
        
        // Fetch user profile for balance display
        userViewModel.fetchProfile()
        
        // Fetch game settings
        viewModel.fetchGameSettings("miaomiao28")
        
        // The latest settled issue from this fetch fills the result row through the issues
        // observer.
        binding.rlLatestResult.visibility = View.VISIBLE
        viewModel.fetchIssues("miaomiao28")
    }

    private fun loadTopBannerGif() {
        // A fresh loader is built on every call. Devices on API 28 (P) and later use
        // ImageDecoder-based decoding, and older ones use Coil's GifDecoder, so the banner GIF
        // animates in both cases.
        val imageLoader = ImageLoader.Builder(requireContext())
            .components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
            
        binding.ivBanner.let {
            val request = ImageRequest.Builder(it.context)
                .data(R.drawable.miao28banner)
                .target(it)
                .build()
            imageLoader.enqueue(request)
        }
    }

    private fun setupContinuousDrawButtons() {
        // Fixed chain lengths; the fast button starts a chain of 50.
        binding.tvDraw5.setOnClickListener { startContinuousDraw(5) }
        binding.tvDraw10.setOnClickListener { startContinuousDraw(10) }
        binding.tvDraw20.setOnClickListener { startContinuousDraw(20) }
        binding.tvDrawCustom.setOnClickListener {
            Toast.makeText(context, "自定义连开功能开发中", Toast.LENGTH_SHORT).show()
        }
        binding.tvDrawFast.setOnClickListener { startContinuousDraw(50) }
    }

    /**
     * Applies the same guards as the single draw button, then asks for confirmation. Only the
     * positive button calls submitMiaoMiaoDraw, and cancelling leaves all state untouched.
     */
    private fun startContinuousDraw(count: Int) {
        if (isDrawSubmitting) {
            Toast.makeText(context, "开奖处理中，请勿重复点击", Toast.LENGTH_SHORT).show()
            return
        }

        if (!hasValidSession()) {
            redirectToLogin("登录已失效，请重新登录")
            return
        }

        if (selectedBetDrafts.isEmpty()) {
            Toast.makeText(context, "请先选择投注项", Toast.LENGTH_SHORT).show()
            return
        }

        MaterialAlertDialogBuilder(requireContext())
            .setTitle("确认连开")
            .setMessage("确定要连续开奖 $count 期吗？")
            .setPositiveButton("开始") { _, _ -> submitMiaoMiaoDraw(count) }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Builds one batch from all drafts, then starts either a single draw with a countdown or a
     * chain. The early return also covers the dialog path, where a confirm could arrive after
     * another submission has already begun.
     */
    private fun submitMiaoMiaoDraw(times: Int) {
        if (isDrawSubmitting) return

        // Maps UI bet types to server category names. It must agree with resolveOddsValue, which
        // reads odds under the same names; for example, big_odd and small_even both map to
        // combo_b.
        val apiBetType = mapOf(
            "big" to "big_small",
            "small" to "big_small",
            "odd" to "odd_even",
            "even" to "odd_even",
            "big_odd" to "combo_b",
            "big_even" to "combo_a",
            "small_odd" to "combo_a",
            "small_even" to "combo_b",
            "extreme_big" to "extreme",
            "extreme_small" to "extreme",
            "dragon" to "dragon",
            "tiger" to "tiger",
            "leopard" to "leopard",
            "triple" to "triple",
            "straight" to "straight",
            "pair" to "pair"
        )

        // Types missing from the map, such as exact, are sent under their own name. Arguments go
        // to PlaceBetItemRequest positionally as room, group key, mapped type, raw type, value and
        // amount.
        val bets = selectedBetDrafts.map { draft ->
            PlaceBetItemRequest(
                currentRoomNo,
                selectedGroupKey,
                apiBetType[draft.option.type] ?: draft.option.type,
                draft.option.type,
                draft.option.value,
                draft.amount
            )
        }

        // Flags and buttons are set before the request goes out, so taps made during the call are
        // rejected.
        isDrawSubmitting = true
        pendingDrawCount = times
        lastDrawSubmittedAt = SystemClock.elapsedRealtime()
        setDrawActionsEnabled(false)
        // The countdown dialog is shown before the request is sent, so a fast result is parked as
        // pending rather than shown at once.
        if (times == 1) {
            startSingleDrawCountdown()
        }
        val request = PlaceBetBatchRequest(bets)
        // A chain keeps the request for later sends. A single draw clears any leftover chain
        // request, so sendNextContinuousDraw and scheduleNextContinuousDraw return early.
        if (times > 1) {
            continuousDrawRequest = request
            sendNextContinuousDraw()
        } else {
            continuousDrawRequest = null
            viewModel.drawMiaoMiao(request)
        }
    }

    /**
     * Sends the stored chain request once, unless the chain was cancelled (request null), is
     * finished (count zero) or the submission has ended. Any scheduled job is cancelled first, and
     * the send time is restamped, which becomes the base for the next spacing.
     */
    internal fun sendNextContinuousDraw() {
        val request = continuousDrawRequest ?: return
        if (pendingDrawCount <= 0 || !isDrawSubmitting) return
        continuousDrawJob?.cancel()
        lastDrawSubmittedAt = SystemClock.elapsedRealtime()
        viewModel.drawMiaoMiao(request)
    }

    /**
     * Waits out whatever remains of DRAW_INTERVAL_MS since the last send: a result 2,500 ms after
     * sending gives a 3,500 ms wait, and one after 7,000 ms gives 0. The wait is passed to the
     * overload taking a Long inside a job tied to the view's lifecycle.
     */
    private fun scheduleNextContinuousDraw() {
        if (pendingDrawCount <= 0 || continuousDrawRequest == null) return

        continuousDrawJob?.cancel()
        val elapsedMs = SystemClock.elapsedRealtime() - lastDrawSubmittedAt
        val waitMs = (DRAW_INTERVAL_MS - elapsedMs).coerceAtLeast(0)
        continuousDrawJob = viewLifecycleOwner.lifecycleScope.launch { scheduleNextContinuousDraw(waitMs) }
    }

    /**
     * Clearing the request makes sendNextContinuousDraw and scheduleNextContinuousDraw return
     * early, even if a send was already queued.
     */
    private fun cancelContinuousDraw() {
        continuousDrawJob?.cancel()
        continuousDrawJob = null
        continuousDrawRequest = null
    }

    /**
     * Resets any earlier countdown and pending result, then shows a non-cancelable dialog and
     * counts down from DRAW_COUNTDOWN_SECONDS.
     */
    private fun startSingleDrawCountdown() {
        drawCountdownJob?.cancel()
        drawCountdownDialog?.dismiss()
        pendingSingleDrawResult = null
        singleDrawCountdownActive = true
        drawCountdownFinished = false

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle("妙妙28开奖中")
            .setMessage("正在采集区块哈希\n${DRAW_COUNTDOWN_SECONDS}秒后公布开奖结果")
            .setCancelable(false)
            .create()
        drawCountdownDialog = dialog
        dialog.show()

        drawCountdownJob = viewLifecycleOwner.lifecycleScope.launch {
            // Runs six one-second steps, with the text going from 6 down to 1, so the reveal comes
            // about six seconds after the submit.
            for (remainingSeconds in DRAW_COUNTDOWN_SECONDS downTo 1) {
                drawCountdownDialog?.setMessage("正在采集区块哈希\n${remainingSeconds}秒后公布开奖结果")
                delay(1000)
            }
            // If the result arrived during the countdown, it is revealed now. Otherwise the dialog
            // stays up, and the result observer reveals the result on arrival because
            // drawCountdownFinished is now true.
            drawCountdownFinished = true
            pendingSingleDrawResult?.let { revealSingleDrawResult(it) }
                ?: drawCountdownDialog?.setMessage("正在确认开奖结果…")
        }
    }

    /**
     * The active flag ensures the result is revealed only once per countdown. The job is only
     * nulled, not cancelled, because the callers are either the finished job itself or the
     * observer after that job has ended. finishDrawSubmission lowers the count before the result
     * is shown.
     */
    private fun revealSingleDrawResult(result: IssueDetail) {
        if (!singleDrawCountdownActive) return
        drawCountdownJob = null
        drawCountdownDialog?.dismiss()
        drawCountdownDialog = null
        pendingSingleDrawResult = null
        singleDrawCountdownActive = false
        drawCountdownFinished = false
        finishDrawSubmission()
        presentDrawResult(result)
    }

    /**
     * Performs the same reset as a reveal, but without ending the submission or showing anything;
     * the error observer pairs it with a forced finish.
     */
    private fun cancelSingleDrawCountdown() {
        drawCountdownJob?.cancel()
        drawCountdownJob = null
        drawCountdownDialog?.dismiss()
        drawCountdownDialog = null
        pendingSingleDrawResult = null
        singleDrawCountdownActive = false
        drawCountdownFinished = false
    }

    /**
     * Covers all six draw controls, including the custom chain chip.
     */
    internal fun setDrawActionsEnabled(enabled: Boolean) {
        binding.btnDraw.isEnabled = enabled
        binding.tvDraw5.isEnabled = enabled
        binding.tvDraw10.isEnabled = enabled
        binding.tvDraw20.isEnabled = enabled
        binding.tvDrawCustom.isEnabled = enabled
        binding.tvDrawFast.isEnabled = enabled
    }

    /**
     * Takes one result off the count, or all of them when force is set, and returns while results
     * remain. Once the count hits zero, it computes the rest of DRAW_INTERVAL_MS since the last
     * send and passes that wait to the Long overload in a view-lifecycle job, then clears
     * continuousDrawJob after that call returns. For example, a single draw revealed 6,200 ms
     * after sending gives a wait of 0.
     */
    private fun finishDrawSubmission(force: Boolean = false) {
        if (force) {
            pendingDrawCount = 0
        } else {
            pendingDrawCount = (pendingDrawCount - 1).coerceAtLeast(0)
        }

        if (pendingDrawCount > 0) return

        val elapsedMs = SystemClock.elapsedRealtime() - lastDrawSubmittedAt
        val waitMs = (DRAW_INTERVAL_MS - elapsedMs).coerceAtLeast(0)
        viewLifecycleOwner.lifecycleScope.launch {
            finishDrawSubmission(waitMs)
            continuousDrawJob = null
        }
    }

    private fun setupRecyclerView() {
        // Uses four columns, and each option's spanSize decides its width; a position outside the
        // current list falls back to one column.
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return adapter.items.getOrNull(position)?.spanSize ?: 1
            }
        }
        binding.rvBetGrid.layoutManager = layoutManager
        binding.rvBetGrid.adapter = adapter
    }
    
    private fun setupPlayModeToggle() {
        binding.llPlayModeSwitch.setOnClickListener {
            // Switching tabs rebuilds the options from the same settings. Drafts are kept, so
            // stakes placed on the other tab still count in the summary.
            currentSubTab = if (currentSubTab == 0) 1 else 0
            updatePlayModeLabel()
            updateBetOptions()
        }
        updatePlayModeLabel()
    }
    
    private fun updatePlayModeLabel() {
        binding.tvPlayMode.text = if (currentSubTab == 0) "热门玩法" else "数字玩法"
    }
    
    private fun setupChips() {
        // Chip labels drop decimals with toInt, which is exact for these whole amounts.
        val betAmounts = listOf(1.0, 5.0, 10.0, 20.0, 50.0, 100.0)
        
        betAmounts.forEach { amount ->
            val chip = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, 0, 12, 0) }
                text = "¥${amount.toInt()}"
                setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), com.ralvolix.R.color.miaomiao_text_white))
                setBackgroundResource(com.ralvolix.R.drawable.bg_miaomiao_card)
                setPadding(24, 12, 24, 12)
                textSize = 12f
                // Changes the amount for later taps only; existing drafts keep the amount they
                // were added with.
                setOnClickListener {
                    selectedAmount = amount
                    updateChipSelection(this)
                }
            }
            binding.llChips.addView(chip)
            // default amount (10) starts selected
            if (amount == 10.0) {
                updateChipSelection(chip)
            }
        }
        
        // Add custom amount chip
        val customChip = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            text = "自定义"
            setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), com.ralvolix.R.color.miaomiao_text_white))
            setBackgroundResource(com.ralvolix.R.drawable.bg_miaomiao_card)
            setPadding(24, 12, 24, 12)
            textSize = 12f
            setOnClickListener {
                Toast.makeText(context, "自定义金额功能开发中", Toast.LENGTH_SHORT).show()
            }
        }
        binding.llChips.addView(customChip)
    }
    
    /**
     * Walks every child of the chip row and casts each to TextView, so the row must hold only
     * TextViews. The chosen chip gets the bet option background, and all others get the card
     * background.
     */
    private fun updateChipSelection(selectedChip: TextView) {
        for (i in 0 until binding.llChips.childCount) {
            val child = binding.llChips.getChildAt(i) as TextView
            val isSelectedChild = (child == selectedChip)
            child.isSelected = isSelectedChild
            child.setBackgroundResource(if (isSelectedChild) com.ralvolix.R.drawable.bg_miaomiao_bet_option else com.ralvolix.R.drawable.bg_miaomiao_card)
        }
    }

    private fun setupBetSound() {
        // setMaxStreams allows up to three bet sounds to overlap.
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        betSoundPool = SoundPool.Builder()
            .setMaxStreams(3)
            .setAudioAttributes(audioAttributes)
            .build()

        // The listener is registered before load so the completion is not missed. Status 0 marks
        // success, and completions for other samples are ignored.
        betSoundPool?.setOnLoadCompleteListener { _, sampleId, status ->
            if (sampleId == betSoundId && status == 0) {
                isBetSoundLoaded = true
            }
        }

        // load returns the sample id; with no pool the id stays 0, which playBetSound treats as
        // not loaded.
        betSoundId = betSoundPool?.load(requireContext(), R.raw.zhuotou, 1) ?: 0
    }

    private fun playBetSound() {
        if (isBetSoundLoaded && betSoundId != 0) {
            // Plays at full volume on both channels, with priority 1, no loop and normal rate.
            betSoundPool?.play(betSoundId, 1f, 1f, 1, 0, 1f)
        }
    }

    /**
     * Appends a draft on every call, so a second tap on an option adds another stake to it.
     */
    private fun toggleBetDraft(option: BetOption, amount: Double) {
        selectedBetDrafts.add(SelectedBetDraft(option = option, amount = amount))
        updateBetOptions()
    }
    
    private fun updateBetOptions() {
        // For example, drafts of big 10, big 10 and odd 5 give big 20 and odd 5; options with no
        // drafts get 0.0 and show as unselected.
        val optionIdToAmount = selectedBetDrafts
            .groupBy { it.option.id }
            .mapValues { (_, drafts) -> drafts.sumOf { it.amount } }

        // Options are rebuilt from the settings on every call and copied with their stakes, so the
        // adapter receives new objects each time.
        val options = buildBetOptions().map { option ->
            val totalAmount = optionIdToAmount[option.id] ?: 0.0
            option.copy(isSelected = totalAmount > 0.0, totalStake = totalAmount)
        }
        
        adapter.submitList(options)
        updateSummary()
    }
    
    /**
     * Tries the grouped format first, then a flat map of type to odds. Parse errors in either are
     * swallowed, and an empty list comes back when neither format applies, including before any
     * settings have loaded.
     */
    private fun buildBetOptions(): List<BetOption> {
        val odds = gameSettings?.odds ?: return emptyList()
        val gson = com.google.gson.Gson()
        
        // Attempt to parse as OddsConfig (groups format)
        val config: OddsConfig? = try {
            gson.fromJson(odds, OddsConfig::class.java)
        } catch (e: Exception) {
            null // ignore
        }

        if (config != null && config.groups != null && config.activeGroup != null) {
            // The group named by selectedGroupKey wins, and an unknown key falls back to
            // activeGroup. When neither group exists, the flat map parse is tried instead.
            val group = config.groups[selectedGroupKey] ?: config.groups[config.activeGroup]
            if (group != null) {
                return buildOptionsFromGroup(currentSubTab, group)
            }
        }
        
        // Fallback to legacy Map parsing
        var oddsMap: Map<String, Double>? = null
        try {
            // TypeToken carries the generic map type to Gson, which a plain class literal would
            // not.
            val type = object : TypeToken<Map<String, Double>>() {}.type
            oddsMap = gson.fromJson(odds, type)
        } catch (e: Exception) {
            // ignore
        }

        if (oddsMap != null && oddsMap.isNotEmpty()) {
            return buildOptionsFromLegacyMap(currentSubTab, oddsMap)
        }

        return emptyList()
    }

    /**
     * Tab 0 lists sixteen fixed types in grid order, skipping any whose resolved odds are not
     * positive. Big, small, odd and even each span two of the four columns, so they fill two rows
     * of two, and the rest span one column each. Tab 1 lists exact-sum options.
     */
    private fun buildOptionsFromGroup(tabIndex: Int, group: OddsGroup): List<BetOption> {
        val options = mutableListOf<BetOption>()
        if (tabIndex == 0) {
            // 热门玩法
            val betTypes = listOf(
                "big", "small", "odd", "even",
                "big_odd", "big_even", "small_odd", "small_even",
                "extreme_big", "extreme_small", "dragon", "tiger",
                "leopard", "pair", "straight", "triple"
            )
            val categoryKeys = listOf("big", "small", "odd", "even")
            for (type in betTypes) {
                val odd = resolveOddsValue(group, type)
                if (odd > 0.0) {
                    val name = nameMap[type] ?: type
                    val cat = if (type in categoryKeys) 2 else 1
                    options.add(BetOption(type, name, odds = "1:${formatOdds(odd)}", type = type, spanSize = cat))
                }
            }
        } else {
            // 数字玩法
            val exactItems = group.items
                ?.filterKeys { it.startsWith("exact_") }
                ?.toSortedMap(compareBy<String> { it.substringAfter("exact_").toIntOrNull() ?: Int.MAX_VALUE })
                .orEmpty()
            // exactItems is sorted by the number after exact_, so exact_9 comes before exact_10,
            // and a suffix that is not a number sorts last. Each entry is shown and sent under its
            // suffix.
            if (exactItems.isNotEmpty()) {
                exactItems.forEach { (itemKey, odd) ->
                    val displayText = itemKey.substringAfter("exact_")
                    options.add(
                        BetOption(
                            id = itemKey,
                            name = displayText,
                            odds = "1:${formatOdds(odd)}",
                            type = "exact",
                            value = displayText
                        )
                    )
                }
            } else {
                // Without per-number items, one shared exact odd fills all 28 sums from 0 to 27; a
                // missing or zero value leaves the tab empty.
                val exactOdd = group.categories?.get("exact") ?: 0.0
                if (exactOdd > 0.0) {
                    for (i in 0..27) {
                        options.add(
                            BetOption(
                                id = "exact_$i",
                                name = i.toString(),
                                odds = "1:${formatOdds(exactOdd)}",
                                type = "exact",
                                value = i.toString()
                            )
                        )
                    }
                }
            }
        }
        return options
    }

    /**
     * Uses the same layout as the grouped path, but tab 0 takes every listed type present in the
     * map, whatever its value, with no positive-odds check.
     */
    private fun buildOptionsFromLegacyMap(tabIndex: Int, oddsMap: Map<String, Double>): List<BetOption> {
        val options = mutableListOf<BetOption>()
        if (tabIndex == 0) {
            val betTypes = listOf("big", "small", "odd", "even", "big_odd", "big_even", 
                "small_odd", "small_even", "extreme_big", "extreme_small", 
                "dragon", "tiger", "leopard", "pair", "straight", "triple")
            val categoryKeys = listOf("big", "small", "odd", "even")
            
            for (type in betTypes) {
                val odd = oddsMap[type] ?: continue
                val name = nameMap[type] ?: type
                val cat = if (type in categoryKeys) 2 else 1
                options.add(BetOption(type, name, odds = "1:${formatOdds(odd)}", type = type, spanSize = cat))
            }
        } else {
            // Sorted numerically on the suffix, as in the grouped path.
            val exactItems = oddsMap
                .filterKeys { it.startsWith("exact_") }
                .toSortedMap(compareBy<String> { it.substringAfter("exact_").toIntOrNull() ?: Int.MAX_VALUE })
            exactItems.forEach { (key, odd) ->
                val displayText = key.substringAfter("exact_")
                options.add(
                    BetOption(
                        id = key,
                        name = displayText,
                        odds = "1:${formatOdds(odd)}",
                        type = "exact",
                        value = displayText
                    )
                )
            }
        }
        return options
    }

    /**
     * Whole values print without decimals and others with two: 2.0 gives 2, 1.95 gives 1.95, and
     * 9.876 gives 9.88.
     */
    private fun formatOdds(value: Double): String {
        val roundedInt = value.toInt()
        return if (value == roundedInt.toDouble()) roundedInt.toString() else "%.2f".format(value)
    }
    
    /**
     * Per-type items win when positive. Otherwise categories are read through shared keys and
     * fallbacks; for example, extreme_big with only extreme set to 15.0 resolves to 15.0. A result
     * of zero means the option is hidden.
     */
    private fun resolveOddsValue(group: OddsGroup, type: String): Double {
        // 优先用 group.items，找不到再落回 categories
        group.items?.get(type)?.takeIf { it > 0 }?.let { return it }

        val cats = group.categories ?: return 0.0
        return when (type) {
            "big", "small" -> cats["big_small"] ?: 0.0
            "odd", "even" -> cats["odd_even"] ?: 0.0
            "big_odd", "small_even" -> cats["combo_b"] ?: cats["combo"] ?: 0.0
            "big_even", "small_odd" -> cats["combo_a"] ?: cats["combo"] ?: 0.0
            "extreme_big" -> cats["extreme_big"] ?: cats["extreme"] ?: 0.0
            "extreme_small" -> cats["extreme_small"] ?: cats["extreme"] ?: 0.0
            "dragon" -> cats["dragon"] ?: 0.0
            "tiger" -> cats["tiger"] ?: 0.0
            "leopard" -> cats["leopard"] ?: 0.0
            "pair" -> cats["pair"] ?: 0.0
            "straight" -> cats["straight"] ?: 0.0
            "triple" -> cats["triple"] ?: 0.0
            else -> 0.0
        }
    }
    
    /**
     * Counts drafts, not distinct options, and drops fractions: drafts of 10, 10 and 5 read as 3
     * bets totalling 25.
     */
    private fun updateSummary() {
        val totalCount = selectedBetDrafts.size
        val totalAmount = selectedBetDrafts.sumOf { it.amount }
        binding.tvSelectedSummary.text = "已选${totalCount}单，共${totalAmount.toInt()}元"
    }

    /**
     * Also refreshes the grid, so selection highlights and stakes go back to zero.
     */
    private fun clearSelectedBets() {
        selectedBetDrafts.clear()
        updateBetOptions()
    }
    
    private fun observeViewModel() {
        // Only a 200 response with data replaces the settings; any other response keeps the
        // previous odds on screen.
        viewModel.gameSettings.observe(viewLifecycleOwner) { response ->
            if (response.code == 200 && response.data != null) {
                gameSettings = response.data
                updateBetOptions()
            }
        }
        
        // Observe user profile for balance
        userViewModel.userProfile.observe(viewLifecycleOwner) { response ->
            binding.tvBalance.text = String.format("%.2f", response?.data?.balance ?: 0.0)
        }

        // Observe latest issues for draw result
        viewModel.issues.observe(viewLifecycleOwner) { response ->
            if (response.code == 200 && !response.data.isNullOrEmpty()) {
                // Picks the settled issue with the highest id; when none is settled, the result
                // row keeps its previous content.
                val latestSettledIssue = response.data
                    .sortedByDescending { it.id }
                    .firstOrNull { it.status == "settled" }
                latestSettledIssue?.let { bindLatestResult(it) }
            }
        }
        
        // Observe draw result
        viewModel.miaoMiaoResult.observe(viewLifecycleOwner) { result ->
            result?.let {
                // During a single-draw countdown the result is parked. It is revealed here only if
                // the countdown has already ended; otherwise the countdown job reveals it.
                if (singleDrawCountdownActive) {
                    pendingSingleDrawResult = it
                    if (drawCountdownFinished) {
                        revealSingleDrawResult(it)
                    }
                    return@let
                }

                // Outside a countdown, this takes one result off the count and shows it. It then
                // schedules the next chained send, or, with none left, drops the chain request and
                // job.
                finishDrawSubmission()
                presentDrawResult(it)
                if (pendingDrawCount > 0) {
                    scheduleNextContinuousDraw()
                } else {
                    cancelContinuousDraw()
                }
            }
        }
        
        // Observe errors
        viewModel.error.observe(viewLifecycleOwner) { errorMsg ->
            errorMsg?.let {
                // Any error tears down the countdown and the chain and forces the pending count to
                // zero, reaching the same final path as the last result of a submission.
                cancelSingleDrawCountdown()
                cancelContinuousDraw()
                finishDrawSubmission(force = true)
                // Auth failures are recognised by message text: a message containing either login
                // phrase or 401 sends the user to login, and any other error is shown as a toast.
                if (it.contains("登录已失效") || it.contains("未授权") || it.contains("401")) {
                    redirectToLogin(it)
                } else {
                    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Shared by both draw paths. Clearing the drafts here leaves a single draw with an empty grid,
     * while a chain keeps sending its stored request.
     */
    private fun presentDrawResult(result: IssueDetail) {
        bindLatestResult(result.issue)
        playResultNotification()
        showDrawResultDialog(result)
        userViewModel.fetchProfile()
        clearSelectedBets()
    }

    /**
     * Only checks that a token is stored and is not blank; a rejected token surfaces later through
     * the error observer.
     */
    private fun hasValidSession(): Boolean = !sessionManager.fetchAuthToken().isNullOrBlank()

    /**
     * Clears the token before navigating, so hasValidSession fails until a new login stores one.
     */
    private fun redirectToLogin(message: String) {
        sessionManager.clearAuthToken()
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        findNavController().navigate(R.id.nav_login)
    }

    private fun bindLatestResult(issue: Issue) {
        // Missing numbers show as 0, and a list shorter than three is padded with 0 through
        // getOrElse.
        val nums = issue.winningNumbers ?: listOf(0, 0, 0)
        binding.tvBall1.text = nums.getOrElse(0) { 0 }.toString()
        binding.tvBall2.text = nums.getOrElse(1) { 0 }.toString()
        binding.tvBall3.text = nums.getOrElse(2) { 0 }.toString()
        binding.tvBallSum.text = (issue.sum ?: 0).toString()
        
        // Three equal numbers, such as 5, 5, 5, add the label; any other combination clears it.
        val isLeopard = nums.size >= 3 && nums[0] == nums[1] && nums[1] == nums[2]
        binding.tvResultType.text = if (isLeopard) "(豹子)" else ""
        val hashDisplay = issue.hash?.trim().orEmpty()
        binding.tvResultVerify.visibility = if (hashDisplay.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvResultVerify.setOnClickListener {
            openHashVerification(hashDisplay, issue.sourceIssueId)
        }

        binding.tvResultHash.visibility = if (hashDisplay.isNotEmpty()) View.VISIBLE else View.GONE
        // A hash longer than 10 characters is shown as an ellipsis plus its last 10 characters; a
        // shorter hash is shown whole.
        binding.tvResultHash.text = "本期开奖哈希：${if (hashDisplay.length > 10) "..." else ""}${hashDisplay.takeLast(10)}"
        // The copy listener is removed when there is no hash, so a hidden view keeps no copy
        // action left over from an earlier issue.
        binding.tvResultHash.setOnClickListener(
            if (hashDisplay.isNotEmpty()) {
                View.OnClickListener {
                    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    clipboard?.setPrimaryClip(ClipData.newPlainText("draw_hash", hashDisplay))
                    Toast.makeText(requireContext(), "本期开奖哈希已复制", Toast.LENGTH_SHORT).show()
                }
            } else null
        )
    }

    /**
     * With a block number, this opens that block's page on the TRON explorer; otherwise it opens
     * the transaction page for the hash. A blank hash only shows a toast.
     */
    private fun openHashVerification(hash: String, blockNumber: String? = null) {
        if (hash.isBlank()) {
            Toast.makeText(requireContext(), "当前期号暂无可验证哈希", Toast.LENGTH_SHORT).show()
            return
        }
        val normalizedBlockNumber = blockNumber?.trim().orEmpty()
        val url = if (normalizedBlockNumber.isNotEmpty()) {
            "https://tronscan.org/#/block/$normalizedBlockNumber"
        } else {
            "https://tronscan.org/#/transaction/$hash"
        }
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun showDrawResultDialog(result: IssueDetail) {
        // For example, three bets where one won with a payout of 28.0 give a won status, 1/3
        // winning bets and 28.00 as the prize.
        val wins = result.bets.orEmpty()
        val winCount = wins.count { it.win }
        val prizeAmount = wins.sumOf { it.payout }
        // The issue number comes from the first bet, then from the issue's sourceIssueId, then
        // from its id, skipping blank values at each step.
        val issueNo = wins.firstOrNull()?.issueNo?.takeIf { it.isNotBlank() }
            ?: result.issue.sourceIssueId?.takeIf { it.isNotBlank() }
            ?: result.issue.id
        val drawNumbers = result.issue.winningNumbers ?: listOf(0, 0, 0)
        val drawSum = result.issue.sum ?: 0
        val tronBlockNumber = result.issue.sourceIssueId?.trim().orEmpty()
        val hash = result.issue.hash?.trim().orEmpty()
        val settledAt = formatDialogTime(result.issue.settledAt)

        val message = buildList {
            add("中奖状态: ${if (winCount > 0) "已中奖" else "未中奖"}")
            add("期号: $issueNo")
            add("开奖号码: ${drawNumbers.joinToString(" + ")} = $drawSum")
            add("中奖注数: $winCount/${wins.size}")
            add("派奖金额: ${if (prizeAmount > 0) "%.2f".format(prizeAmount) else "0.00"}")
            if (tronBlockNumber.isNotEmpty()) add("TRON区块号: $tronBlockNumber")
            if (hash.isNotEmpty()) add("开奖哈希: $hash")
            if (settledAt.isNotBlank()) add("哈希时间: $settledAt")
        }.joinToString("\n")

        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setTitle("开奖验证")
            .setMessage(message)
            .setNegativeButton("关闭", null)

        // Verify and copy buttons appear only when there is a hash; otherwise a plain confirm
        // button is shown.
        if (hash.isNotEmpty()) {
            dialogBuilder.setPositiveButton("验证") { _, _ ->
                openHashVerification(hash, tronBlockNumber)
            }
            dialogBuilder.setNeutralButton("复制哈希") { _, _ ->
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboard?.setPrimaryClip(ClipData.newPlainText("draw_hash", hash))
                Toast.makeText(requireContext(), "开奖哈希已复制", Toast.LENGTH_SHORT).show()
            }
        } else {
            dialogBuilder.setPositiveButton("确定", null)
        }

        dialogBuilder.show()
    }

    private fun playResultNotification() {
        // Errors while creating or starting playback are swallowed, and a null from create returns
        // early. The player releases itself when playback completes.
        runCatching {
            val player = MediaPlayer.create(requireContext(), R.raw.ding) ?: return
            player.setOnCompletionListener { it.release() }
            player.start()
        }
    }

    /**
     * Converts an ISO offset timestamp to Shanghai time. If parsing fails, it falls back to the
     * raw text with T replaced by a space, any trailing Z removed, and the result cut to 19
     * characters, which keeps whole seconds and drops any fraction.
     */
    private fun formatDialogTime(raw: String?): String {
        if (raw.isNullOrBlank()) return ""
        return runCatching {
            OffsetDateTime.parse(raw, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .atZoneSameInstant(ZoneId.of("Asia/Shanghai"))
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.CHINA))
        }.getOrElse {
            raw.replace("T", " ").removeSuffix("Z").take(19)
        }
    }
    
    /**
     * Countdown and chain jobs are cancelled, and the dialog dismissed, before the binding is
     * cleared; the submission ends with them, so the next view can draw again. The sound pool is
     * released, and its id and loaded flag are reset so playBetSound stays silent.
     */
    override fun onDestroyView() {
        cancelSingleDrawCountdown()
        cancelContinuousDraw()
        pendingDrawCount = 0
        isDrawSubmitting = false
        betSoundPool?.release()
        betSoundPool = null
        betSoundId = 0
        isBetSoundLoaded = false
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * Minimum spacing between chained sends, measured from the last send.
         */
        private const val DRAW_INTERVAL_MS = 6_000L
        /**
         * Length of the single-draw countdown, with one tick per second.
         */
        private const val DRAW_COUNTDOWN_SECONDS = 6
    }
}
