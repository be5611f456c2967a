/*
 * Drives the home lobby screen. onViewCreated wires the banner pager, pull-to-refresh, the
 * category tabs and game grids, the click handlers and the LiveData observers, then forces a
 * refresh that asks the two view models for profile, banners, announcement, category visibility
 * and hidden games. Game lists arrive page by page in the pgGamePage observer, are filtered and
 * merged into homePGXGames, and renderHomeGameCategory narrows them by tab and search text before
 * handing them to the adapter. Snapshots keyed by category, platform and vendor let tab and
 * provider switches restore earlier pages. Entering a game runs through a dialog that loads the
 * game wallet, may transfer funds, then launches and navigates, with in-progress flags pairing
 * each request with its observer.
 */
package com.ralvolix.ui.home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.ralvolix.R
import com.ralvolix.databinding.DialogInternalTransferBinding
import com.ralvolix.databinding.DialogPgEntryBinding
import com.ralvolix.databinding.FragmentHomeBinding
import com.ralvolix.model.Banner
import com.ralvolix.model.GameSettings
import com.ralvolix.model.HiddenCatalogGame
import com.ralvolix.model.PGGameInfo
import com.ralvolix.model.PGXCategoryVisibility
import com.ralvolix.model.PGXProviderInfo
import com.ralvolix.ui.game.PGLobbyGame
import com.ralvolix.utils.SessionManager
import com.ralvolix.utils.resolvePGXCategory
import com.ralvolix.viewmodel.GameViewModel
import com.ralvolix.viewmodel.UserViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

import javax.inject.Inject

import org.json.JSONArray
import org.json.JSONObject

/**
 * Hilt injects sessionManager when the fragment attaches, so it can be read from onCreateView
 * onward but not from field initializers.
 */
@AndroidEntryPoint(Fragment::class)
class HomeFragment : Hilt_HomeFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so callbacks that can outlive the view (stopRefreshing, showHomeLaunchLoading, the
     * posted grid check) test _binding first.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    /**
     * One unsynchronized lazy shared by the store, extras and factory arguments below, so all
     * three resolve against the same owner. Skipping synchronization is acceptable because it is
     * only touched from main-thread fragment code.
     */
    private val gameViewModelOwner = lazy(LazyThreadSafetyMode.NONE, HomeFragmentOwnerStoreProvider(HomeFragmentSelfProvider(this)))
    private val gameViewModel: GameViewModel by createViewModelLazy(
        GameViewModel::class,
        HomeFragmentOwnerStoreFromLazy(gameViewModelOwner),
        HomeFragmentOwnerExtrasProvider(null, gameViewModelOwner),
        HomeFragmentOwnerFactoryProvider(this, gameViewModelOwner)
    )
    private val userViewModel: UserViewModel by createViewModelLazy(
        UserViewModel::class,
        HomeFragmentActivityStoreProvider(this),
        HomeFragmentActivityExtrasProvider(null, this),
        HomeFragmentActivityFactoryProvider(this)
    )
    /**
     * Created in setupBanner and setupHomeGameList, which onViewCreated calls before
     * observeViewModel, so observer callbacks can use them.
     */
    private lateinit var bannerAdapter: BannerAdapter
    private lateinit var homePGXAdapter: HomePGXGameAdapter
    private lateinit var homePGXProviderAdapter: HomePGXProviderAdapter
    private lateinit var homeRecentGameAdapter: HomeRecentGameAdapter
    @Inject
    lateinit var sessionManager: SessionManager
    
    /**
     * Only fed into debug payloads. Every real login decision calls hasValidSession instead.
     */
    private var isLoggedIn = false
    /**
     * Main-account balance. It is updated by the profile, wallet-summary, transfer and
     * internal-transfer observers, and every amount check in both dialogs compares against it.
     */
    private var homeMainBalance = 0.0
    private var homeGameBalance = 0.0
    /**
     * Each dialog reference is cleared by that dialog's own dismiss listener only while it is
     * still the current one, and always cleared in onDestroyView.
     */
    private var homeEntryDialog: AlertDialog? = null
    private var homeEntryDialogBinding: DialogPgEntryBinding? = null
    private var internalTransferDialog: AlertDialog? = null
    private var internalTransferDialogBinding: DialogInternalTransferBinding? = null
    /**
     * The game whose wallet-summary, transfer and launch responses are accepted. Responses for
     * another platform or vendor are ignored.
     */
    private var selectedHomePGXGame: PGLobbyGame? = null
    /**
     * The two flags give three wallet states: loaded, failed, or neither (still loading).
     * syncHomeEntryDialog labels the balance from them.
     */
    private var homeWalletLoaded = false
    private var homeWalletLoadFailed = false
    /**
     * These flags are set just before a request and checked by the matching observer. A value that
     * LiveData replays to a new view, with no request in flight, is therefore dropped.
     */
    private var homeTransferInProgress = false
    private var homeLaunchInProgress = false
    private var internalTransferSubmitting = false
    /**
     * Non-null only while a settings request is outstanding. The gameSettings observer uses it
     * both as a gate and to match the response to the clicked game.
     */
    private var pendingGameSettingsGameId: String? = null
    private var hasLoadedBanners = false
    private var hasLoadedLatestAnnouncement = false
    /**
     * elapsedRealtime of the last accepted refresh, used to throttle unforced refreshes to one
     * every 1200 ms.
     */
    private var lastRefreshAtMs: Long = 0L
    /**
     * Kept so renderHomeGameCategory can switch between one column and HOME_GAME_COLUMN_COUNT
     * columns.
     */
    private var homeGamesLayoutManager: GridLayoutManager? = null
    /**
     * Snapshot of a loaded game list and its paging position for one category, platform and vendor
     * combination.
     */
    private data class HomeGameState(
        val games: List<PGLobbyGame>,
        val page: Int,
        val hasMore: Boolean
    )
    private var homePGXProviders: List<PGXProviderInfo> = emptyList()
    private var homePGXGames: List<PGLobbyGame> = emptyList()
    private var recentHomePGXGames: List<PGLobbyGame> = emptyList()
    /**
     * Keys built by catalogGameKey. Games matching any key are removed from the grid, from the
     * recent list and from persisted recents.
     */
    private var hiddenCatalogGameKeys: Set<String> = emptySet()
    /**
     * Last provider list per category. openPGXCategory shows it at once while a fresh list is
     * fetched.
     */
    private val homeProviderCache = mutableMapOf<String, List<PGXProviderInfo>>()
    /**
     * Keyed by homeGameCacheKey, filled by cacheCurrentHomeGameState and emptied whenever the
     * hidden-game set changes.
     */
    private val homeGameStateCache = mutableMapOf<String, HomeGameState>()
    /**
     * Trimmed search text. It filters only games that are already loaded and never triggers a
     * fetch.
     */
    private var homeGameSearchQuery = ""
    private var selectedHomeCategory = CATEGORY_LOTTERY
    /**
     * Blank until a provider is chosen. It is passed as the vendor filter of each page request.
     */
    private var selectedHomeProviderVendorCode = ""
    private var selectedHomeProviderPlatform = "pgx"
    /**
     * homePGXPage is the last page applied. homePGXLoading is true while a page request is
     * outstanding, and homePGXHasMore comes from the last page's hasMore.
     */
    private var homePGXPage = 0
    private var homePGXLoading = false
    private var homePGXHasMore = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the returned root is attached by the fragment machinery.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // showGameSelectionBottomSheet refuses to open while a sheet with this tag exists. A sheet
        // restored from before a view recreation would otherwise block every later game selection,
        // so it is dismissed here.
        val staleGameSelectionSheet =
            childFragmentManager.findFragmentByTag(GAME_SELECTION_SHEET_TAG)
                    as? GameSelectionBottomSheet
        if (staleGameSelectionSheet != null) {
            staleGameSelectionSheet.dismissAllowingStateLoss()
        }
        reportDebug(
            hypothesisId = "C",
            location = "HomeFragment:onViewCreated",
            msg = "首页进入 onViewCreated",
            data = mapOf("hasBinding" to (_binding != null))
        )
        // Read from the stored token before anything renders, so the first frame shows the guest
        // or member layout.
        isLoggedIn = hasValidSession()

        renderSessionState()
        // Setup must finish before observeViewModel, because observers write to the adapters and
        // views created here. The forced refresh comes last so every response finds its observer
        // registered.
        setupBanner()
        setupRefresh()
        setupHomeGameList()
        setupClickListeners()
        observeViewModel()
        refreshHomeContent(force = true)
    }

    /**
     * Only in debuggable builds: builds one JSON event and posts it on a new thread to a fixed
     * HTTP collector with 1.5 s timeouts. Any failure is swallowed, so the screen never depends on
     * it.
     */
    private fun reportBannerDebug(
        hypothesisId: String,
        location: String,
        msg: String,
        data: Map<String, Any?> = emptyMap()
    ) {
        // Without a context the flags read as 0, which fails the FLAG_DEBUGGABLE test and sends
        // nothing.
        if (((context?.applicationInfo?.flags ?: 0) and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) == 0) return
        // A fresh thread per event keeps network I/O off the main thread.
        Thread {
            try {
                val payload = JSONObject().apply {
                    put("sessionId", "login-slow-page")
                    put("runId", "pre-fix")
                    put("hypothesisId", hypothesisId)
                    put("location", location)
                    put("msg", "[DEBUG] $msg")
                    put("ts", System.currentTimeMillis())
                    put("data", JSONObject().apply {
                        // JSONObject.put with a null value removes the key, so null entries in
                        // data are left out of the event rather than sent as JSON null.
                        data.forEach { (key, value) -> put(key, value) }
                    })
                }
                val connection = (URL("http://203.0.113.10:7777/event").openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    doOutput = true
                    connectTimeout = 1500
                    readTimeout = 1500
                    setRequestProperty("Content-Type", "application/json")
                }
                try {
                    connection.outputStream.use { stream ->
                        stream.write(payload.toString().toByteArray(Charsets.UTF_8))
                    }
                    // Requesting the response stream is what makes HttpURLConnection finish the
                    // exchange; the body itself is never read.
                    connection.inputStream.close()
                } finally {
                    connection.disconnect()
                }
            } catch (_: Exception) {
            }
        }.start()
    }

    /**
     * Same payload, endpoint and debuggable-only gate as reportBannerDebug. It is used for the
     * game-entry, invite, profile and lifecycle events.
     */
    private fun reportDebug(
        hypothesisId: String,
        location: String,
        msg: String,
        data: Map<String, Any?> = emptyMap()
    ) {
        if (((context?.applicationInfo?.flags ?: 0) and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) == 0) return
        Thread {
            try {
                val payload = JSONObject().apply {
                    put("sessionId", "login-slow-page")
                    put("runId", "pre-fix")
                    put("hypothesisId", hypothesisId)
                    put("location", location)
                    put("msg", "[DEBUG] $msg")
                    put("ts", System.currentTimeMillis())
                    put("data", JSONObject().apply {
                        data.forEach { (key, value) -> put(key, value) }
                    })
                }
                val connection = (URL("http://203.0.113.10:7777/event").openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    doOutput = true
                    connectTimeout = 1500
                    readTimeout = 1500
                    setRequestProperty("Content-Type", "application/json")
                }
                try {
                    connection.outputStream.use { stream ->
                        stream.write(payload.toString().toByteArray(Charsets.UTF_8))
                    }
                    connection.inputStream.close()
                } finally {
                    connection.disconnect()
                }
            } catch (_: Exception) {
            }
        }.start()
    }

    private fun setupBanner() {
        // Banner taps go to handleBannerClick, which opens only http links.
        bannerAdapter = BannerAdapter { banner ->
            handleBannerClick(banner)
        }
        binding.vpBanner.adapter = bannerAdapter

        // The empty tab configurator leaves each tab blank, so the TabLayout acts as a page
        // indicator with one tab per banner.
        TabLayoutMediator(binding.tlBanner, binding.vpBanner) { _, _ -> }.attach()
    }

    private fun setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            refreshHomeContent(force = true)
        }
    }

    private fun setupHomeGameList() {
        homePGXAdapter = HomePGXGameAdapter(HomeFragmentShowEntryDialogRef(this))
        val layoutManager = GridLayoutManager(requireContext(), HOME_GAME_COLUMN_COUNT)
        homeGamesLayoutManager = layoutManager
        // Prefetch and the enlarged view cache are tuned for the grid's 3 columns, roughly two
        // rows ahead.
        layoutManager.isItemPrefetchEnabled = true
        layoutManager.initialPrefetchItemCount = 6
        binding.recyclerHomePgxGames.layoutManager = layoutManager
        binding.recyclerHomePgxGames.adapter = homePGXAdapter
        binding.recyclerHomePgxGames.isNestedScrollingEnabled = true
        binding.recyclerHomePgxGames.setHasFixedSize(true)
        binding.recyclerHomePgxGames.setItemViewCacheSize(12)
        binding.recyclerHomePgxGames.recycledViewPool.setMaxRecycledViews(0, 15)
        // With no item animator, submitted list changes appear at once instead of cross-fading
        // while pages are appended.
        binding.recyclerHomePgxGames.itemAnimator = null
        binding.recyclerHomePgxGames.layoutParams = binding.recyclerHomePgxGames.layoutParams.apply {
            // Example: a 2400 px tall screen at density 3 gives 2400 − dp(180) = 2400 − 540 =
            // 1860, which is clamped to dp(560) = 1680 px.
            height = (resources.displayMetrics.heightPixels - dp(180)).coerceIn(dp(360), dp(560))
        }
        homePGXProviderAdapter = HomePGXProviderAdapter(HomeFragmentOpenProviderRef(this))
        binding.recyclerHomePgxProviders.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerHomePgxProviders.adapter = homePGXProviderAdapter
        // Fields outlive the view, so after a return from the back stack this resubmits the last
        // providers, or an empty list on first creation.
        homePGXProviderAdapter.submitList(homePGXProviders)
        homeRecentGameAdapter = HomeRecentGameAdapter(HomeFragmentShowEntryDialogRef(this))
        binding.recyclerHomeRecentPlaying.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerHomeRecentPlaying.adapter = homeRecentGameAdapter
        // Recents are reloaded from preferences whenever a view is created, filtered against the
        // hidden-game set known at that time.
        recentHomePGXGames = loadRecentHomeGames()
        homeRecentGameAdapter.submitList(recentHomePGXGames)
        binding.etHomeGameSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke re-filters the games already loaded and re-renders the current
                // tab; no request is made.
                homeGameSearchQuery = s?.toString()?.trim().orEmpty()
                renderHomeGameCategory(selectedHomeCategory)
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        // Restores the provider highlight after view recreation, since the adapter is new but the
        // selection fields survived.
        if (selectedHomeProviderVendorCode.isNotBlank()) {
            homePGXProviderAdapter.selectProvider(selectedHomeProviderVendorCode, selectedHomeProviderPlatform)
        }
        binding.recyclerHomePgxGames.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls trigger paging, and only when more pages exist and none is
                // outstanding.
                if (dy <= 0 || !homePGXHasMore || homePGXLoading) return
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // Example: with 15 items loaded the next page is requested once the last visible
                // position reaches 12.
                if (lastVisible >= homePGXAdapter.itemCount - 3) {
                    loadHomePGXPage(reset = false)
                }
            }
        })
        // Renders whichever tab was selected before, so a recreated view returns to the same
        // category.
        renderHomeGameCategory(selectedHomeCategory)
    }

    /**
     * Forced by onViewCreated and pull-to-refresh. onResume calls it unforced, so when onResume
     * follows onViewCreated within 1200 ms, that second call returns without doing anything.
     */
    private fun refreshHomeContent(force: Boolean = false) {
        val now = SystemClock.elapsedRealtime()
        if (!force && now - lastRefreshAtMs < 1200L) return
        lastRefreshAtMs = now
        reportBannerDebug(
            hypothesisId = "C",
            location = "HomeFragment:refreshHomeContent",
            msg = "首页开始刷新大厅数据",
            data = mapOf("hasBinding" to (_binding != null))
        )
        // The spinner is turned off by the banner, announcement or profile observer, whichever
        // answers first.
        binding.swipeRefresh.isRefreshing = true
        userViewModel.fetchProfile("home:refresh", force)
        // Banners and the announcement are refetched only when forced or never loaded
        // successfully. Category visibility and hidden games are fetched on every accepted
        // refresh.
        if (force || !hasLoadedBanners) {
            gameViewModel.fetchBanners()
        }
        if (force || !hasLoadedLatestAnnouncement) {
            gameViewModel.fetchLatestAnnouncement()
        }
        gameViewModel.fetchPGXCategories()
        gameViewModel.fetchHiddenCatalogGames()
    }

    private fun stopRefreshing() {
        _binding?.swipeRefresh?.isRefreshing = false
    }

    /**
     * Opens the play-type sheet for one game. Its callback checks isAdded and that the current
     * destination is still nav_home, so a late selection cannot navigate from a detached fragment
     * or from another screen.
     */
    private fun showGameSelectionBottomSheet(gameId: String, settings: GameSettings) {
        if (childFragmentManager.findFragmentByTag(GAME_SELECTION_SHEET_TAG) != null) return
        // A null odds string is passed on as empty.
        GameSelectionBottomSheet.newInstance(gameId, settings.odds ?: "") { selectedGameId, categoryKey ->
            if (!isAdded) return@newInstance
            val currentDestination = findNavController().currentDestination
            if (currentDestination?.id != R.id.nav_home) return@newInstance

            val args = Bundle().apply {
                putString("gameType", selectedGameId)
                putString("categoryKey", categoryKey)
                putInt("roomNo", 1)
                // The full settings travel as Gson JSON, so the next screen has them without
                // another request.
                putString("initialGameSettings", Gson().toJson(settings))
            }

            // "miaomiao28" has its own destination; every other game id goes through the bet
            // action.
            if (selectedGameId == "miaomiao28") {
                findNavController().navigate(R.id.nav_miaomiao, args)
            } else {
                findNavController().navigate(R.id.action_home_to_bet, args)
            }
        }.show(childFragmentManager, GAME_SELECTION_SHEET_TAG)
    }

    /**
     * Without a token, any pending request is forgotten and the user is sent to login. Otherwise
     * the id is recorded so the settings observer can match the response to this click.
     */
    private fun requestGameSelection(gameId: String) {
        if (!hasValidSession()) {
            pendingGameSettingsGameId = null
            redirectToLogin("请登录账户,再进入~")
            return
        }
        pendingGameSettingsGameId = gameId
        gameViewModel.fetchGameSettings(gameId)
    }

    private fun handleBannerClick(banner: Banner) {
        // Links starting with "http" open in an external viewer. Other non-empty links only show a
        // toast. Any exception from startActivity, such as no app handling the intent, becomes a
        // failure toast.
        if (banner.linkUrl.isNullOrEmpty()) return
        try {
            if (banner.linkUrl.startsWith("http")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(banner.linkUrl))
                startActivity(intent)
            } else {
                Toast.makeText(context, "跳转到: ${banner.linkUrl}", Toast.LENGTH_SHORT).show()
            }
        } catch (_: Exception) {
            Toast.makeText(context, "无法打开链接", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Registers every tap handler. Entries that need an account go through navigateWithLoginCheck,
     * requestGameSelection or showInternalTransferDialog, each of which checks the token first.
     */
    private fun setupClickListeners() {
        binding.btnHomeLogin.setOnClickListener {
            findNavController().navigate(R.id.nav_login)
        }

        binding.btnHomeRegister.setOnClickListener {
            findNavController().navigate(R.id.nav_register)
        }
        
        binding.ivRefreshBalance.setOnClickListener {
            // Forced so the balance refresh is never throttled or served from a cached profile.
            userViewModel.fetchProfile("home:refresh-balance", true)
        }

        binding.llAnnouncementBtn.setOnClickListener {
            findNavController().navigate(R.id.nav_announcements)
        }
        
        binding.llMarquee.setOnClickListener {
            findNavController().navigate(R.id.nav_announcements)
        }

        binding.llInvite.setOnClickListener {
            reportDebug(
                hypothesisId = "B",
                location = "HomeFragment:llInvite.click",
                msg = "首页点击邀请入口跳转邀请页",
                data = mapOf("isLoggedIn" to isLoggedIn)
            )
            navigateWithLoginCheck(R.id.action_home_to_invite)
        }

        binding.llInternalTransfer.setOnClickListener {
            showInternalTransferDialog()
        }

        binding.llRecharge.setOnClickListener {
            navigateWithLoginCheck(R.id.action_home_to_recharge)
        }  
        
        binding.llWithdraw.setOnClickListener {
            navigateWithLoginCheck(R.id.action_home_to_withdraw)
        }

        binding.cardCanada28.setOnClickListener {
            reportDebug(
                hypothesisId = "A",
                location = "HomeFragment:cardCanada28",
                msg = "大厅点击加拿大28",
                data = mapOf("loggedIn" to isLoggedIn)
            )
            requestGameSelection("canada28")
        }
        binding.cardHash28.setOnClickListener {
            reportDebug(
                hypothesisId = "A",
                location = "HomeFragment:cardHash28",
                msg = "大厅点击哈希28",
                data = mapOf("loggedIn" to isLoggedIn)
            )
            requestGameSelection("hash28")
        }
        binding.cardMiaomiao28.setOnClickListener {
            reportDebug(
                hypothesisId = "A",
                location = "HomeFragment:cardMiaomiao28",
                msg = "大厅点击秒秒28",
                data = mapOf("loggedIn" to isLoggedIn)
            )
            requestGameSelection("miaomiao28")
        }
        // The lottery tab starts selected. renderHomeGameCategory takes over the selected state on
        // later switches.
        binding.cardPgxLottery.isSelected = true
        binding.cardPgxLottery.setOnClickListener {
            // Lottery only re-renders, since its content is the static game cards and nothing is
            // fetched.
            renderHomeGameCategory(CATEGORY_LOTTERY)
        }
        binding.cardPgxLive.setOnClickListener {
            // The remaining tabs go through openPGXCategory, which saves the current list and
            // loads or restores the new one.
            openPGXCategory("真人")
        }
        binding.cardPgxSlot.setOnClickListener {
            openPGXCategory(CATEGORY_SLOT)
        }
        binding.cardPgxFishing.setOnClickListener {
            openPGXCategory(CATEGORY_FISHING)
        }
        binding.cardPgxOther.setOnClickListener {
            openPGXCategory("MINI")
        }

        binding.tvNickname.setOnClickListener {
            // Tapping the nickname does nothing for a logged-in user.
            if (!hasValidSession()) {
                redirectToLogin()
            }
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed with the view. Each new view
     * receives the latest stored values again, which the pending and in-progress flags filter out.
     */
    private fun observeViewModel() {
        gameViewModel.pgxCategories.observe(viewLifecycleOwner, HomeFragmentObserver { response ->
            if (response.code == 200) {
                response.data?.let { applyPGXCategoryVisibility(it) }
            }
        })

        gameViewModel.hiddenCatalogGames.observe(viewLifecycleOwner, HomeFragmentObserver { response ->
            if (response.code == 200) {
                response.data?.let { applyHiddenCatalogGames(it) }
            }
        })

        gameViewModel.banners.observe(viewLifecycleOwner, HomeFragmentObserver { response ->
            if (response.code == 200) {
                // hasLoadedBanners stays false after failures, so the next unforced refresh tries
                // again.
                hasLoadedBanners = true
            }
            reportBannerDebug(
                hypothesisId = "B",
                location = "HomeFragment:banners.observe",
                msg = "首页收到轮播响应",
                data = mapOf(
                    "code" to response.code,
                    "message" to response.message,
                    "dataSize" to (response.data?.size ?: -1),
                    "firstImageUrl" to response.data?.firstOrNull()?.imageUrl
                )
            )
            // Banners without an image URL are dropped. A failed response hides the banner card
            // through renderBanners.
            val banners = if (response.code == 200) {
                response.data.orEmpty().filter { !it.imageUrl.isNullOrBlank() }
            } else {
                emptyList()
            }
            renderBanners(banners)
            stopRefreshing()
        })

        gameViewModel.gameSettings.observe(viewLifecycleOwner, HomeFragmentObserver { response ->
            val expectedGameId = pendingGameSettingsGameId ?: return@HomeFragmentObserver
            // A response naming a different game is treated as belonging to an earlier click and
            // leaves the request pending. Example: the user taps canada28 then hash28, and
            // canada28's settings arrive first; pending is hash28, so they are skipped. A response
            // without data or gameId passes this check.
            if (response.data?.gameId != null && !response.data.gameId.equals(expectedGameId, ignoreCase = true)) {
                return@HomeFragmentObserver
            }
            pendingGameSettingsGameId = null
            reportDebug(
                hypothesisId = "A",
                location = "HomeFragment:gameSettings.observe",
                msg = "首页收到游戏配置响应",
                data = mapOf(
                    "code" to response.code,
                    "message" to response.message,
                    "hasData" to (response.data != null),
                    "gameId" to response.data?.gameId,
                    "oddsLength" to (response.data?.odds?.length ?: 0)
                )
            )
            // The token is checked again because it may have been cleared while the request was in
            // flight.
            if (!hasValidSession()) {
                redirectToLogin("请登录账户,再进入~")
                return@HomeFragmentObserver
            }
            if (response.code == 200 && response.data != null) {
                val settings = response.data
                Log.d("HomeFragment", "Received game settings: ${settings.gameId}, odds empty: ${settings.odds.isNullOrEmpty()}")
                // Only non-empty odds open the sheet; empty odds show a toast instead.
                if (!settings.odds.isNullOrEmpty()) {
                    Log.d("HomeFragment", "Odds JSON: ${settings.odds}")
                    reportDebug(
                        hypothesisId = "C",
                        location = "HomeFragment:showGameSelectionBottomSheet",
                        msg = "首页准备打开玩法分类弹窗",
                        data = mapOf(
                            "gameId" to settings.gameId,
                            "oddsLength" to settings.odds.length
                        )
                    )
                    showGameSelectionBottomSheet(settings.gameId, settings)
                } else {
                    Log.w("HomeFragment", "Odds JSON is null or empty for game: ${settings.gameId}")
                    reportDebug(
                        hypothesisId = "A",
                        location = "HomeFragment:emptyOdds",
                        msg = "首页收到空玩法配置",
                        data = mapOf("gameId" to settings.gameId)
                    )
                    Toast.makeText(context, "游戏配置中玩法赔率为空", Toast.LENGTH_SHORT).show()
                }
            } else if (response.code >= 400) {
                reportDebug(
                    hypothesisId = "A",
                    location = "HomeFragment:gameSettings.error",
                    msg = "首页获取游戏配置失败",
                    data = mapOf("code" to response.code, "message" to response.message)
                )
                Toast.makeText(context, "获取游戏配置失败: ${response.message}", Toast.LENGTH_SHORT).show()
            }
        })

        gameViewModel.latestAnnouncement.observe(viewLifecycleOwner, HomeFragmentObserver { response ->
            reportBannerDebug(
                hypothesisId = "D",
                location = "HomeFragment:latestAnnouncement.observe",
                msg = "首页收到最新公告响应",
                data = mapOf(
                    "code" to response.code,
                    "message" to response.message,
                    "hasData" to (response.data != null),
                    "title" to response.data?.title
                )
            )
            // An announcement counts as content when its title or its body is non-blank.
            val hasAnnouncementContent =
                response.data != null &&
                    (response.data.title.isNotBlank() || response.data.content.isNotBlank())
            // The marquee card is shown or hidden only on a 200 response; other codes leave it as
            // it was.
            if (response.code == 200) {
                binding.cardAnnouncementMarquee.visibility =
                    if (hasAnnouncementContent) View.VISIBLE else View.GONE
            }
            if (response.code == 200 && response.data != null) {
                hasLoadedLatestAnnouncement = true
                val ann = response.data
                // The body is cut to its first 100 characters after the title.
                binding.tvMarquee.text = "${ann.title}：${ann.content.take(100)}"
            }
            // A TextView marquee scrolls only while the view is selected.
            binding.tvMarquee.isSelected = true
            stopRefreshing()
        })

        userViewModel.userProfile.observe(viewLifecycleOwner, HomeFragmentObserver { response ->
            reportDebug(
                hypothesisId = "C",
                location = "HomeFragment:userProfile.observe",
                msg = "首页收到用户资料响应",
                data = mapOf(
                    "code" to response.code,
                    "message" to response.message,
                    "hasData" to (response.data != null),
                    "hasNickname" to !response.data?.nickname.isNullOrEmpty()
                )
            )
            // On success the nickname falls back to the username when blank, and an open entry
            // dialog picks up the new main balance.
            if (response.code == 200 && response.data != null) {
                isLoggedIn = true
                val user = response.data
                homeMainBalance = user.balance
                binding.tvNickname.text = if (user.nickname.isNotEmpty()) user.nickname else user.username
                binding.tvBalance.text = "¥ %.2f".format(user.balance)
                syncHomeEntryDialog()
            } else if (!hasValidSession()) {
                isLoggedIn = false
                renderSessionState()
            } else {
                isLoggedIn = true
                renderSessionState()
            }
            stopRefreshing()
        })

        userViewModel.internalTransfer.observe(viewLifecycleOwner, HomeFragmentObserver { response ->
            if (response.code == 0) {
                if (response.message == "loading") {
                    internalTransferSubmitting = true
                    updateInternalTransferActions()
                }
                return@HomeFragmentObserver
            }
            // Any finished result unlocks the dialog before it is handled.
            internalTransferSubmitting = false
            updateInternalTransferActions()
            when {
                // The balance is updated from the result at once, and the forced profile fetch
                // then reconciles it with the server.
                response.code == 200 && response.data != null -> {
                    val result = response.data
                    homeMainBalance = result.balanceAfter
                    binding.tvBalance.text = "¥ %.2f".format(result.balanceAfter)
                    internalTransferDialog?.dismiss()
                    Toast.makeText(
                        requireContext(),
                        "已向 ${result.recipientUsername} 转账 ¥${"%.2f".format(result.amount)}",
                        Toast.LENGTH_SHORT
                    ).show()
                    // Every finished branch clears the stored result.
                    userViewModel.clearInternalTransferResult()
                    userViewModel.fetchProfile("home:internal-transfer", true)
                }
                // A 401 drops the token and sends the user to login after closing the dialog.
                response.code == 401 -> {
                    internalTransferDialog?.dismiss()
                    userViewModel.clearInternalTransferResult()
                    sessionManager.clearAuthToken()
                    redirectToLogin("登录已失效，请重新登录")
                }
                else -> {
                    val message = when {
                        // 409 gets a fixed message asking the user to check the balance. Otherwise
                        // the server message is shown, or a generic failure text when it is blank.
                        response.code == 409 -> "该转账请求已处理，请刷新余额确认"
                        !response.message.isNullOrBlank() -> response.message
                        else -> "转账失败，请稍后重试"
                    }
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                    userViewModel.clearInternalTransferResult()
                }
            }
        })

        gameViewModel.pgGamePage.observe(viewLifecycleOwner, HomeFragmentObserver { response ->
            val payload = response.data
            // A provider switch that restores kept games clears the flag, so a page still on its
            // way for the provider left is dropped.
            val pageRequested = homePGXLoading
            homePGXLoading = false
            if (response.code == 200 && payload != null) {
                // Pages for a tab other than the current one, or pages nobody is waiting for, are
                // dropped.
                if (payload.category != selectedHomeCategory || !pageRequested) {
                    return@HomeFragmentObserver
                }
                // Only the "真人" category keeps games whose providerType is "SITE"; the filter
                // below drops them everywhere else.
                val preserveSite = payload.category == "真人"
                // Disabled games, games the helper predicates reject, and games in the hidden set
                // after mapping are all removed before merging.
                val incoming = payload.items.asSequence()
                    .filter { it.launchEnabled }
                    .filter(HomeFragmentReceivedGamesVisible)
                    .filterNot(HomeFragmentReceivedGamesHidden(this))
                    .filter(HomeFragmentReceivedGamesLobby(preserveSite))
                    .filter { preserveSite || it.providerType.trim() != "SITE" }
                    .map(HomeFragmentReceivedGamesLobbyGame(this, payload))
                    .filterNot { hiddenCatalogGameKeys.contains(catalogGameKey(it)) }
                    .toList()
                // Page 1 replaces the list. Later pages are appended and de-duplicated on
                // lowercased vendor and game id, keeping the earlier copy; for example a page-2
                // repeat of vendor "a", game "x" is dropped.
                val nextGames = if (payload.page > 1) {
                    (homePGXGames + incoming).distinctBy { "${it.vendorCode.lowercase()}\u0000${it.gameId.lowercase()}" }
                } else {
                    incoming
                }
                homePGXGames = nextGames
                homePGXPage = payload.page
                homePGXHasMore = payload.hasMore
                // The merged list is saved under the current category, platform and vendor so a
                // later tab switch can restore it.
                cacheCurrentHomeGameState()
                renderHomeGameCategory(selectedHomeCategory)
                // After layout, a grid that cannot scroll down yet would never fire the scroll
                // listener, so the next page is requested directly until the grid fills or pages
                // run out.
                binding.recyclerHomePgxGames.post {
                    if (_binding == null) return@post
                    if (homePGXHasMore && !homePGXLoading && homePGXGames.isNotEmpty() &&
                        !binding.recyclerHomePgxGames.canScrollVertically(1)) {
                        loadHomePGXPage(reset = false)
                    }
                }
            } else if (response.code == 401) {
                sessionManager.clearAuthToken()
                redirectToLogin("登录已失效，请重新登录")
            } else if (selectedHomeCategory != CATEGORY_LOTTERY) {
                binding.tvHomePgxEmpty.text = MAINTENANCE_MESSAGE
                binding.tvHomePgxEmpty.visibility = View.VISIBLE
            }
        })

        gameViewModel.pgxProviders.observe(viewLifecycleOwner, HomeFragmentObserver { response ->
            if (!categoryUsesProviderSelection(selectedHomeCategory)) return@HomeFragmentObserver
            when {
                response.code == 200 && response.data != null -> {
                    // filterHomeProviders keeps only providers whose lobbyCategory equals the
                    // current tab, so a list that arrives late for another tab filters to nothing.
                    homePGXProviders = filterHomeProviders(response.data)
                    homeProviderCache[selectedHomeCategory] = homePGXProviders.toList()
                    homePGXProviderAdapter.submitList(homePGXProviders)
                    // The previous choice is restored when the new list still contains its vendor
                    // with the same derived platform. Otherwise the first provider is opened, or
                    // the maintenance text is shown when the list is empty.
                    val restored = homePGXProviders.firstOrNull { provider ->
                        val providerPlatform = if (isLegacyPGProvider(provider)) "pg" else "pgx"
                        provider.vendorCode.equals(selectedHomeProviderVendorCode, ignoreCase = true) &&
                            providerPlatform == selectedHomeProviderPlatform
                    }
                    if (restored != null) {
                        homePGXProviderAdapter.selectProvider(
                            selectedHomeProviderVendorCode,
                            selectedHomeProviderPlatform
                        )
                        renderHomeGameCategory(selectedHomeCategory)
                    } else if (homePGXProviders.isNotEmpty()) {
                        openHomePGXProvider(homePGXProviders.first())
                    } else {
                        renderHomeGameCategory(selectedHomeCategory)
                        binding.tvHomePgxEmpty.text = MAINTENANCE_MESSAGE
                        binding.tvHomePgxEmpty.visibility = View.VISIBLE
                    }
                }
                // Code 0 means the request is still running, shown as a loading text.
                response.code == 0 -> {
                    binding.tvHomePgxEmpty.text = "正在加载${selectedHomeCategory}供应商..."
                    binding.tvHomePgxEmpty.visibility = View.VISIBLE
                }
                // A 401 drops the token and redirects to login.
                response.code == 401 -> {
                    sessionManager.clearAuthToken()
                    redirectToLogin("登录已失效，请重新登录")
                }
                else -> {
                    // Other failures clear the provider row and show the maintenance text.
                    homePGXProviders = emptyList()
                    homePGXProviderAdapter.submitList(emptyList())
                    binding.tvHomePgxEmpty.text = MAINTENANCE_MESSAGE
                    binding.tvHomePgxEmpty.visibility = View.VISIBLE
                }
            }
        })

        gameViewModel.pgWalletSummary.observe(viewLifecycleOwner, HomeFragmentObserver { response ->
            val selectedGame = selectedHomePGXGame ?: return@HomeFragmentObserver
            // The summary must match the selected game's platform. For platforms other than "pg",
            // its vendor must also match or be blank. Example: a selected pgx game from vendor "a"
            // ignores a summary for pgx vendor "b".
            if (response.code == 200 &&
                response.data?.platform.equals(selectedGame.platform, ignoreCase = true) &&
                (selectedGame.platform.equals("pg", ignoreCase = true) ||
                    response.data?.vendorCode.isNullOrBlank() ||
                    response.data?.vendorCode.orEmpty().equals(selectedGame.vendorCode, ignoreCase = true))
            ) {
                homeWalletLoaded = true
                homeWalletLoadFailed = false
                // data is non-null here, because the platform comparison above returns false when
                // data is absent.
                homeMainBalance = response.data!!.mainBalance
                homeGameBalance = response.data.gameBalance
                syncHomeEntryDialog()
            } else if (response.code != 0 && response.code != 200) {
                homeWalletLoaded = false
                homeWalletLoadFailed = true
                syncHomeEntryDialog()
                Toast.makeText(requireContext(), "获取电子钱包余额失败：${response.message}", Toast.LENGTH_SHORT).show()
            }
        })

        gameViewModel.pgTransferResult.observe(viewLifecycleOwner, HomeFragmentObserver { response ->
            if (!homeTransferInProgress) return@HomeFragmentObserver
            homeTransferInProgress = false
            val selectedGame = selectedHomePGXGame
            // Uses the same platform and vendor matching rule as the wallet-summary observer.
            val resultMatchesGame =
                selectedGame != null &&
                    response.data?.platform.equals(selectedGame.platform, ignoreCase = true) &&
                    (selectedGame.platform.equals("pg", ignoreCase = true) ||
                        response.data?.vendorCode.isNullOrBlank() ||
                        response.data?.vendorCode.orEmpty().equals(selectedGame.vendorCode, ignoreCase = true))
            if (response.code == 200 &&
                resultMatchesGame &&
                response.data != null
            ) {
                homeWalletLoaded = true
                homeWalletLoadFailed = false
                homeMainBalance = response.data.mainBalance
                homeGameBalance = response.data.gameBalance
                // The amount field is emptied only after success; its text watcher then disables
                // the transfer button again.
                homeEntryDialogBinding?.etTransferAmount?.setText("")
                // The main balance shown on the home card is refreshed from the server after the
                // funds move.
                userViewModel.fetchProfile("home:pgx-transfer", true)
                syncHomeEntryDialog()
                Toast.makeText(requireContext(), "转入成功", Toast.LENGTH_SHORT).show()
            } else {
                syncHomeEntryDialog()
                Toast.makeText(requireContext(), "转入失败：${response.message}", Toast.LENGTH_SHORT).show()
            }
        })

        gameViewModel.pgLaunchResult.observe(viewLifecycleOwner, HomeFragmentObserver { response ->
            if (!homeLaunchInProgress) return@HomeFragmentObserver
            homeLaunchInProgress = false
            showHomeLaunchLoading(false)
            gameViewModel.consumePGLaunchResult()
            if (response.code == 200 && response.data != null) {
                // Only successful launches are added to the recent list.
                selectedHomePGXGame?.let { game ->
                    rememberRecentHomeGame(game)
                }
                userViewModel.fetchProfile("home:pg-launch-success", true)
                val gameArgs = Bundle().apply {
                    putString("playUrl", response.data.playUrl)
                    putString("sessionId", response.data.sessionId)
                    putString("gameTitle", selectedHomePGXGame?.title.orEmpty().ifBlank { "PGX游戏" })
                    putString("platform", selectedHomePGXGame?.platform.orEmpty().ifBlank { "pg" })
                }
                val controller = findNavController()
                // Navigation happens only from the home destination. Any navigation failure
                // becomes a toast instead of a crash.
                if (controller.currentDestination?.id == R.id.nav_home) {
                    try {
                        controller.navigate(R.id.action_home_to_pgGame, gameArgs)
                    } catch (_: Throwable) {
                        Toast.makeText(context, "页面切换失败，请重新进入游戏", Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (response.code == 401) {
                sessionManager.clearAuthToken()
                Toast.makeText(context, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show()
                findNavController().navigate(R.id.nav_login)
            } else {
                Toast.makeText(context, "启动游戏失败: ${response.message}", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Shows or hides the banner card. An empty list hides it and clears the adapter.
     */
    private fun renderBanners(banners: List<Banner>) {
        reportBannerDebug(
            hypothesisId = "B",
            location = "HomeFragment:renderBanners",
            msg = "首页准备渲染轮播",
            data = mapOf(
                "bannerCount" to banners.size,
                "titles" to banners.joinToString("|", transform = HomeFragmentRenderBannersTitle),
                "imageUrls" to banners.joinToString("|", transform = HomeFragmentRenderBannersImage)
            )
        )
        if (banners.isEmpty()) {
            binding.cardBanner.visibility = View.GONE
            bannerAdapter.submitList(emptyList())
            return
        }

        binding.cardBanner.visibility = View.VISIBLE
        // The fallback image is hidden and its click cleared whenever real banners exist.
        binding.ivBannerFallback.visibility = View.GONE
        binding.ivBannerFallback.setOnClickListener(null)
        binding.vpBanner.visibility = View.VISIBLE
        bannerAdapter.submitList(banners)
        // The indicator appears only with two or more banners.
        binding.tlBanner.visibility = if (banners.size > 1) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // Clearing the pending id and the launch flag makes responses that arrive while the view
        // is gone fall through the observers' guards. The dialogs are dismissed before the binding
        // is released.
        pendingGameSettingsGameId = null
        homeLaunchInProgress = false
        homeEntryDialog?.dismiss()
        homeEntryDialog = null
        homeEntryDialogBinding = null
        internalTransferDialog?.dismiss()
        internalTransferDialog = null
        internalTransferDialogBinding = null
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        reportDebug(
            hypothesisId = "D",
            location = "HomeFragment:onResume",
            msg = "首页进入 onResume，准备执行非强制刷新",
            data = mapOf("isLoggedIn" to isLoggedIn)
        )
        // Make status bar icons dark on white background
        updateStatusBar(R.color.white)
        
        // Unforced, so this is throttled by refreshHomeContent's 1200 ms window.
        refreshHomeContent(force = false)
    }

    private fun updateStatusBar(colorResId: Int) {
        // Without an activity there is no window, so nothing changes.
        val window = activity?.window ?: return
        val context = requireContext()
        window.statusBarColor = ContextCompat.getColor(context, colorResId)

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Light status bar appearance means dark icons, to match the white bar color.
        windowInsetsController.isAppearanceLightStatusBars = true
    }

    private fun hasValidSession(): Boolean {
        // A non-blank stored token is the only test of login used for routing.
        return !sessionManager.fetchAuthToken().isNullOrBlank()
    }

    private fun navigateWithLoginCheck(destinationId: Int) {
        if (!hasValidSession()) {
            redirectToLogin("请先登录")
            return
        }
        findNavController().navigate(destinationId)
    }

    /**
     * Opens the member-to-member transfer dialog. Its confirm button validates input, locks the
     * dialog, and hands the request to userViewModel; the internalTransfer observer unlocks it or
     * closes it.
     */
    private fun showInternalTransferDialog() {
        if (!hasValidSession()) {
            redirectToLogin("请先登录")
            return
        }

        // Dialog dismiss listeners run from a posted message, so the old dialog's listener may
        // fire after the new dialog is stored. Its identity check keeps it from clearing the new
        // dialog's references.
        internalTransferDialog?.dismiss()
        internalTransferSubmitting = false

        val dialogBinding = DialogInternalTransferBinding.inflate(layoutInflater)
        internalTransferDialogBinding = dialogBinding
        // The balance label is fixed at opening time and is not refreshed while the dialog stays
        // open.
        dialogBinding.tvAvailableBalance.text = "可用余额：¥ ${"%.2f".format(homeMainBalance)}"

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
            .create()

        dialogBinding.ivClose.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnVenueTransfer.setOnClickListener {
            if (internalTransferSubmitting) return@setOnClickListener
            dialog.dismiss()
            findNavController().navigate(R.id.action_home_to_venueTransfer)
        }
        dialogBinding.btnTransferAll.setOnClickListener {
            if (internalTransferSubmitting || homeMainBalance <= 0.0) return@setOnClickListener
            // The field is filled with the balance at two decimals, for example 88.5 becomes
            // "88.50", and the cursor moves to the end.
            dialogBinding.etTransferAmount.setText("%.2f".format(homeMainBalance))
            dialogBinding.etTransferAmount.setSelection(dialogBinding.etTransferAmount.text?.length ?: 0)
        }
        dialogBinding.btnConfirm.setOnClickListener {
            if (internalTransferSubmitting) return@setOnClickListener

            val recipientUsername = dialogBinding.etRecipientUsername.text?.toString()?.trim().orEmpty()
            val amount = dialogBinding.etTransferAmount.text?.toString()?.trim()?.toDoubleOrNull()

            when {
                // Usernames must be 4 to 24 letters, digits or underscores; for example "ab_1"
                // passes and "ab" fails.
                !recipientUsername.matches(Regex("^[a-zA-Z0-9_]{4,24}$")) -> {
                    Toast.makeText(requireContext(), "请输入正确的收款会员账号", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // Compared case-insensitively with the username of the cached profile.
                recipientUsername.equals(userViewModel.userProfile.value?.data?.username.orEmpty(), ignoreCase = true) -> {
                    Toast.makeText(requireContext(), "不能向自己的账号转账", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                amount == null || amount <= 0.0 -> {
                    Toast.makeText(requireContext(), "请输入正确的转账金额", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // Amounts above the main balance known to this fragment are rejected before any
                // request.
                amount > homeMainBalance -> {
                    Toast.makeText(requireContext(), "可用余额不足", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            // The dialog is locked before the request, so a second tap cannot send it again. A
            // fresh random UUID is generated for every confirmation.
            internalTransferSubmitting = true
            updateInternalTransferActions()
            userViewModel.internalTransfer(
                recipientUsername,
                amount,
                UUID.randomUUID().toString()
            )
        }

        // The identity check stops a replaced dialog from clearing the current dialog's
        // references.
        dialog.setOnDismissListener {
            if (internalTransferDialog == dialog) {
                internalTransferDialog = null
                internalTransferDialogBinding = null
                internalTransferSubmitting = false
            }
        }

        internalTransferDialog = dialog
        dialog.show()
        // Window size, transparency and dim level are applied after show(), once the dialog window
        // exists.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            addFlags(0x00000002)
            attributes = attributes.apply { dimAmount = 0.35f }
        }
        // Applies the current lock state to the new dialog's controls.
        updateInternalTransferActions()
    }

    /**
     * Does nothing without an open transfer dialog. While submitting, every input and button is
     * disabled and the confirm text changes.
     */
    private fun updateInternalTransferActions() {
        val dialogBinding = internalTransferDialogBinding ?: return
        val enabled = !internalTransferSubmitting
        dialogBinding.etRecipientUsername.isEnabled = enabled
        dialogBinding.etTransferAmount.isEnabled = enabled
        dialogBinding.btnConfirm.isEnabled = enabled
        dialogBinding.btnCancel.isEnabled = enabled
        dialogBinding.btnTransferAll.isEnabled = enabled
        dialogBinding.btnVenueTransfer.isEnabled = enabled
        dialogBinding.ivClose.isEnabled = enabled
        dialogBinding.btnConfirm.alpha = if (enabled) 1f else 0.6f
        dialogBinding.btnTransferAll.alpha = if (enabled) 1f else 0.5f
        dialogBinding.btnVenueTransfer.alpha = if (enabled) 1f else 0.6f
        dialogBinding.ivClose.alpha = if (enabled) 1f else 0.5f
        dialogBinding.btnConfirm.text = if (enabled) "确认转账" else "转账处理中..."
    }

    private fun homeGameCacheKey(
        category: String = selectedHomeCategory,
        vendorCode: String = selectedHomeProviderVendorCode,
        platform: String = selectedHomeProviderPlatform
    ): String = listOf(category, platform, vendorCode)
        .map { it.trim().lowercase() }
        .joinToString("\u0000")

    private fun cacheCurrentHomeGameState() {
        // Lottery and empty lists are never saved, so an empty result cannot overwrite a filled
        // snapshot.
        if (selectedHomeCategory == CATEGORY_LOTTERY || homePGXGames.isEmpty()) return
        homeGameStateCache[homeGameCacheKey()] = HomeGameState(
            games = homePGXGames.toList(),
            page = homePGXPage,
            hasMore = homePGXHasMore
        )
    }

    /**
     * Loads the snapshot for the current selection. A missing one resets paging to nothing loaded.
     * The return value is true only when games were restored.
     */
    private fun restoreCurrentHomeGameState(): Boolean {
        val state = homeGameStateCache[homeGameCacheKey()]
        if (state == null) {
            homePGXGames = emptyList()
            homePGXPage = 0
            homePGXHasMore = false
            return false
        }
        homePGXGames = state.games
        homePGXPage = state.page
        homePGXHasMore = state.hasMore
        return state.games.isNotEmpty()
    }

    private fun openPGXCategory(category: String) {
        // The current list is saved before the selection changes, so it is stored under the old
        // key.
        cacheCurrentHomeGameState()
        selectedHomeCategory = category
        selectedHomeProviderVendorCode = ""
        selectedHomeProviderPlatform = "pgx"
        homePGXGames = emptyList()
        homePGXPage = 0
        homePGXHasMore = false
        homePGXLoading = false
        // Clearing the search text fires the TextWatcher, which re-renders the new tab with an
        // empty query.
        binding.etHomeGameSearch.setText("")
        val usesProviders = categoryUsesProviderSelection(category)
        // Provider tabs first show cached providers and open the first of them, then ask for a
        // fresh list. Other tabs restore their snapshot and reload page 1 while keeping restored
        // games on screen.
        if (usesProviders) {
            homePGXProviders = homeProviderCache[category].orEmpty()
            homePGXProviderAdapter.submitList(homePGXProviders)
            renderHomeGameCategory(category)
            // The vendor code was just blanked, so opening the first cached provider never hits
            // openHomePGXProvider's early return.
            homePGXProviders.firstOrNull()?.let { openHomePGXProvider(it) }
            gameViewModel.fetchPGXProviders(category)
        } else {
            homePGXProviders = emptyList()
            homePGXProviderAdapter.submitList(emptyList())
            val hasCachedGames = restoreCurrentHomeGameState()
            renderHomeGameCategory(category)
            loadHomePGXPage(reset = true, keepVisibleOnReset = hasCachedGames)
        }
    }

    /**
     * Selects a provider within the current tab. It is called from the provider row and from the
     * provider observer. Reselecting the provider already showing games does nothing.
     */
    internal fun openHomePGXProvider(provider: PGXProviderInfo) {
        if (selectedHomeCategory == CATEGORY_LOTTERY) return
        val platform = if (isLegacyPGProvider(provider)) "pg" else "pgx"
        if (
            provider.vendorCode.equals(selectedHomeProviderVendorCode, ignoreCase = true) &&
            platform == selectedHomeProviderPlatform &&
            homePGXGames.isNotEmpty()
        ) {
            return
        }
        // The outgoing provider's list is saved before the selection changes.
        cacheCurrentHomeGameState()
        selectedHomeProviderVendorCode = provider.vendorCode.trim()
        selectedHomeProviderPlatform = platform
        homePGXProviderAdapter.selectProvider(selectedHomeProviderVendorCode, selectedHomeProviderPlatform)
        // Clearing the loading flag makes the page observer drop a page still in flight for the
        // previous provider.
        homePGXLoading = false
        val hasCachedGames = restoreCurrentHomeGameState()
        renderHomeGameCategory(selectedHomeCategory)
        // Without a non-empty snapshot, page 1 is fetched for the new provider.
        if (!hasCachedGames) loadHomePGXPage(reset = true)
    }

    /**
     * Requests page 1 on reset, otherwise the page after homePGXPage; for example, after page 2 it
     * asks for page 3, 15 games per page. Lottery and overlapping requests are refused.
     */
    private fun loadHomePGXPage(reset: Boolean, keepVisibleOnReset: Boolean = false) {
        if (homePGXLoading || selectedHomeCategory == CATEGORY_LOTTERY) return
        if (!reset && !homePGXHasMore) return
        // A plain reset clears the grid at once. keepVisibleOnReset leaves restored games visible
        // until page 1 replaces them.
        if (reset && !keepVisibleOnReset) {
            homePGXGames = emptyList()
            homePGXPage = 0
            homePGXHasMore = false
            homePGXAdapter.submitList(emptyList())
        }
        homePGXLoading = true
        binding.tvHomePgxEmpty.text = "正在加载${selectedHomeCategory}游戏..."
        // The loading text shows only when the grid has nothing else to display.
        binding.tvHomePgxEmpty.visibility = if (homePGXGames.isNotEmpty()) View.GONE else View.VISIBLE
        gameViewModel.fetchPGGamesByCategory(
            selectedHomeCategory,
            if (reset) 1 else homePGXPage + 1,
            PGX_PROVIDER_PAGE_SIZE,
            selectedHomeProviderVendorCode
        )
    }

    private fun applyPGXCategoryVisibility(items: List<PGXCategoryVisibility>) {
        // Category names are trimmed. A category missing from the response counts as visible; only
        // an explicit false hides its tab.
        val visibility = items.associate { it.category.trim() to it.visible }
        listOf(
            "真人" to binding.cardPgxLive,
            CATEGORY_SLOT to binding.cardPgxSlot,
            CATEGORY_FISHING to binding.cardPgxFishing,
            "MINI" to binding.cardPgxOther
        ).forEach { (category, card) ->
            card.parent.let { it as? View }?.visibility = if (visibility[category] == false) View.GONE else View.VISIBLE
        }
        // When the open tab has just been hidden, provider and game state is cleared and the
        // screen falls back to lottery.
        if (selectedHomeCategory != CATEGORY_LOTTERY && visibility[selectedHomeCategory] == false) {
            selectedHomeProviderVendorCode = ""
            selectedHomeProviderPlatform = "pgx"
            homePGXProviders = emptyList()
            homePGXGames = emptyList()
            homePGXProviderAdapter.submitList(emptyList())
            homePGXAdapter.submitList(emptyList())
            renderHomeGameCategory(CATEGORY_LOTTERY)
        }
    }

    private fun filterHomeProviders(items: List<PGXProviderInfo>): List<PGXProviderInfo> {
        // Providers are matched to the current tab by exact trimmed lobbyCategory.
        val visibleForCategory = items.filter { provider ->
            provider.lobbyCategory.trim() == selectedHomeCategory.trim()
        }
        // Only the "电子" tab gets the extra whitelist, de-duplication and ordering below.
        if (selectedHomeCategory != "电子") return visibleForCategory

        // Maps each whitelisted vendor code to its position in ELECTRONIC_PROVIDER_ORDER.
        val order = ELECTRONIC_PROVIDER_ORDER.withIndex().associate { it.value to it.index }

        // Vendors outside the list are dropped. Duplicates on lowercased platform and vendor keep
        // the first copy, and the result is sorted with a comparator built from the position map.
        return visibleForCategory.filter {
            it.vendorCode.trim().lowercase() in order.keys
        }.distinctBy { provider ->
            "${provider.platform.trim().lowercase()}:${provider.vendorCode.trim().lowercase()}"
        }.sortedWith(HomeFragmentFilterHomeProvidersComparator(order))
    }

    private fun categoryUsesProviderSelection(category: String): Boolean {
        // Only these two categories show the provider row and wait for a provider before loading
        // games.
        return category == CATEGORY_SLOT || category == CATEGORY_SPORTS
    }

    private fun isLegacyPGProvider(provider: PGXProviderInfo): Boolean {
        // A provider counts as "pg" platform when either its vendor code or its platform says so.
        // Everything else is treated as "pgx".
        return provider.vendorCode.equals("legacy-pg", ignoreCase = true) ||
            provider.platform.equals("pg", ignoreCase = true)
    }

    /**
     * Switches the visible tab without fetching anything, and sets selectedHomeCategory itself. It
     * restyles the tabs, adapts the grid, filters the loaded games, and chooses the empty-state
     * text.
     */
    private fun renderHomeGameCategory(category: String) {
        selectedHomeCategory = category
        listOf(
            CATEGORY_LOTTERY to binding.cardPgxLottery,
            "真人" to binding.cardPgxLive,
            CATEGORY_SLOT to binding.cardPgxSlot,
            CATEGORY_FISHING to binding.cardPgxFishing,
            "MINI" to binding.cardPgxOther
        ).forEach { (item, view) ->
            val selected = item == category
            view.isSelected = selected
            view.setTextColor(Color.parseColor(if (selected) "#FFFFFF" else "#424653"))
        }

        val isLottery = category == CATEGORY_LOTTERY
        val isLiveLobby = category == "真人"
        // The "真人" lobby uses one full-width column with wrap-content height and no nested
        // scrolling. Other tabs use the clamped fixed-height grid from setupHomeGameList.
        homeGamesLayoutManager?.spanCount = if (isLiveLobby) 1 else HOME_GAME_COLUMN_COUNT
        val horizontalPadding = if (isLiveLobby) 0 else dp(4)
        binding.recyclerHomePgxGames.setPadding(
            horizontalPadding,
            binding.recyclerHomePgxGames.paddingTop,
            horizontalPadding,
            binding.recyclerHomePgxGames.paddingBottom
        )
        binding.recyclerHomePgxGames.setHasFixedSize(!isLiveLobby)
        binding.recyclerHomePgxGames.isNestedScrollingEnabled = !isLiveLobby
        binding.recyclerHomePgxGames.layoutParams = binding.recyclerHomePgxGames.layoutParams.apply {
            height = if (isLiveLobby) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                (resources.displayMetrics.heightPixels - dp(180)).coerceIn(dp(360), dp(560))
            }
        }
        val usesProviders = categoryUsesProviderSelection(category)
        // Lottery shows its static cards and hides search and recents. Other tabs show recents, or
        // an empty note when there are none.
        binding.layoutLotteryGames.visibility = if (isLottery) View.VISIBLE else View.GONE
        binding.layoutHomeRecentPlaying.visibility = if (isLottery) View.GONE else View.VISIBLE
        binding.recyclerHomeRecentPlaying.visibility = if (recentHomePGXGames.isEmpty()) View.GONE else View.VISIBLE
        binding.tvHomeRecentEmpty.visibility = if (recentHomePGXGames.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerHomePgxProviders.visibility = if (usesProviders) View.VISIBLE else View.GONE
        binding.etHomeGameSearch.visibility = if (isLottery) View.GONE else View.VISIBLE

        // On lottery the game grid and the empty text are both hidden.
        if (isLottery) {
            binding.recyclerHomePgxGames.visibility = View.GONE
            binding.tvHomePgxEmpty.visibility = View.GONE
            return
        }

        // A game must be in this category, and when a query is set its title, English name,
        // provider or vendor code must contain it, ignoring case; for example "dragon" matches a
        // title "Dragon Gate". The "真人" tab shows at most 3 entries.
        val games = homePGXGames.filter { game ->
            game.category.trim() == category.trim() &&
                (homeGameSearchQuery.isBlank() ||
                    game.title.contains(homeGameSearchQuery, ignoreCase = true) ||
                    game.englishName.contains(homeGameSearchQuery, ignoreCase = true) ||
                    game.provider.contains(homeGameSearchQuery, ignoreCase = true) ||
                    game.vendorCode.contains(homeGameSearchQuery, ignoreCase = true))
        }.let { if (category == "真人") it.take(3) else it }
        homePGXAdapter.submitList(games)
        binding.recyclerHomePgxGames.visibility = if (games.isEmpty()) View.GONE else View.VISIBLE
        // Precedence: loading, then no search match among loaded games, then provider tab still
        // without providers, then the maintenance text.
        binding.tvHomePgxEmpty.text = when {
            homePGXLoading -> "正在加载${category}游戏..."
            homeGameSearchQuery.isNotBlank() && homePGXGames.isNotEmpty() -> "没有找到匹配的游戏"
            usesProviders && homePGXProviders.isEmpty() -> "正在加载${category}供应商..."
            else -> MAINTENANCE_MESSAGE
        }
        binding.tvHomePgxEmpty.visibility = if (games.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Reads the saved recent list. Entries without gameId or title are skipped, a blank platform
     * becomes "pgx", and any JSON failure yields an empty list. Hidden games are removed at the
     * end.
     */
    private fun loadRecentHomeGames(): List<PGLobbyGame> {
        val raw = requireContext()
            .getSharedPreferences(HOME_RECENT_PREFS, android.content.Context.MODE_PRIVATE)
            .getString(HOME_RECENT_GAMES_KEY, null) ?: return emptyList()
        return runCatching {
            val replayed = JSONArray(raw)
            val games = mutableListOf<PGLobbyGame>()
            // The limit counts raw entries, so skipped entries leave fewer than
            // RECENT_HOME_GAME_LIMIT games.
            for (i in 0 until minOf(replayed.length(), RECENT_HOME_GAME_LIMIT)) {
                val value = replayed.optJSONObject(i) ?: continue
                val gameId = value.optString("gameId").trim()
                val title = value.optString("title").trim()
                if (gameId.isBlank() || title.isBlank()) continue
                games += PGLobbyGame(
                    gameId = gameId,
                    title = title,
                    englishName = value.optString("englishName"),
                    category = value.optString("category"),
                    provider = value.optString("provider"),
                    providerType = value.optString("providerType"),
                    vendorCode = value.optString("vendorCode"),
                    platform = value.optString("platform").ifBlank { "pgx" },
                    launchEnabled = value.optBoolean("launchEnabled", true),
                    thumbnailUrl = value.optString("thumbnailUrl").takeIf { url -> url.isNotBlank() }
                )
            }
            games.filterNot { game ->
                hiddenCatalogGameKeys.contains(catalogGameKey(game))
            }
        }.getOrDefault(emptyList())
    }

    private fun catalogGameKey(platform: String, vendorCode: String, gameId: String): String =
        listOf(platform, vendorCode, gameId).joinToString("\u0000") { it.trim().lowercase() }

    private fun catalogGameKey(game: PGLobbyGame): String =
        catalogGameKey(game.platform, game.vendorCode, game.gameId)

    /**
     * Replaces the hidden set and strips hidden games from recents and the current list. Every
     * snapshot is dropped, since any of them might hold a newly hidden game. The cleaned recents
     * are then saved.
     */
    private fun applyHiddenCatalogGames(items: List<HiddenCatalogGame>) {
        hiddenCatalogGameKeys = items.mapTo(mutableSetOf()) {
            catalogGameKey(it.platform, it.vendorCode, it.gameId)
        }
        recentHomePGXGames = recentHomePGXGames.filterNot {
            hiddenCatalogGameKeys.contains(catalogGameKey(it))
        }
        homePGXGames = homePGXGames.filterNot {
            hiddenCatalogGameKeys.contains(catalogGameKey(it))
        }
        homeGameStateCache.clear()
        persistRecentHomeGames()
        // Guards are needed because this can run from an observer callback while adapters or the
        // view are not yet, or no longer, available.
        if (::homeRecentGameAdapter.isInitialized) {
            homeRecentGameAdapter.submitList(recentHomePGXGames)
        }
        if (_binding != null) renderHomeGameCategory(selectedHomeCategory)
    }

    /**
     * Writes recents as a JSON array to private preferences. A null thumbnail is stored as an
     * empty string, which loadRecentHomeGames turns back into null.
     */
    private fun persistRecentHomeGames() {
        val replayed = JSONArray()
        recentHomePGXGames.forEach { game ->
            replayed.put(JSONObject().apply {
                put("gameId", game.gameId)
                put("title", game.title)
                put("englishName", game.englishName)
                put("category", game.category)
                put("provider", game.provider)
                put("providerType", game.providerType)
                put("vendorCode", game.vendorCode)
                put("platform", game.platform)
                put("launchEnabled", game.launchEnabled)
                put("thumbnailUrl", game.thumbnailUrl.orEmpty())
            })
        }
        requireContext()
            .getSharedPreferences(HOME_RECENT_PREFS, android.content.Context.MODE_PRIVATE)
            .edit()
            .putString(HOME_RECENT_GAMES_KEY, replayed.toString())
            .apply()
    }

    /**
     * Puts the launched game first, removes older copies of it by lowercased platform, vendor and
     * id, and keeps at most RECENT_HOME_GAME_LIMIT games. Example: recents [A, B, C] plus a launch
     * of B gives [B, A, C].
     */
    private fun rememberRecentHomeGame(game: PGLobbyGame) {
        if (hiddenCatalogGameKeys.contains(catalogGameKey(game))) return
        val identity: (PGLobbyGame) -> String = { value ->
            "${value.platform.lowercase()}\u0000${value.vendorCode.lowercase()}\u0000${value.gameId.lowercase()}"
        }
        recentHomePGXGames = (listOf(game) + recentHomePGXGames)
            .filterNot { hiddenCatalogGameKeys.contains(catalogGameKey(it)) }
            .distinctBy(identity)
            .take(RECENT_HOME_GAME_LIMIT)
        persistRecentHomeGames()
        if (::homeRecentGameAdapter.isInitialized) {
            homeRecentGameAdapter.submitList(recentHomePGXGames)
        }
        if (_binding != null) renderHomeGameCategory(selectedHomeCategory)
    }

    /**
     * Exposes the private mapping to code outside this class that converts received games.
     */
    internal fun toHomeLobbyGame(game: PGGameInfo, categoryOverride: String? = null): PGLobbyGame =
        game.toHomeLobbyGame(categoryOverride)

    private fun PGGameInfo.toHomeLobbyGame(categoryOverride: String? = null): PGLobbyGame {
        // A blank override falls back to resolvePGXCategory on the game's lobby category, provider
        // type and vendor.
        val resolvedCategory = categoryOverride?.trim().orEmpty().ifBlank {
            resolvePGXCategory(lobbyCategory, providerType, vendorCode)
        }
        // A blank name becomes the game id, a blank provider becomes the vendor code, and the
        // platform is lowercased with "pgx" as the default.
        return PGLobbyGame(
            gameId = gameId,
            title = name.trim().ifBlank { gameId },
            englishName = englishName.trim(),
            category = resolvedCategory,
            provider = provider.trim().ifBlank { vendorCode },
            providerType = providerType.trim(),
            vendorCode = vendorCode.trim(),
            platform = platform.trim().lowercase().ifBlank { "pgx" },
            launchEnabled = launchEnabled,
            thumbnailUrl = thumbnailUrl
        )
    }

    /**
     * Matches the catalog entries that are kept out of the home grid. Kotlin's && binds tighter
     * than ||, so the last two checks form a single alternative: the "lobby" entry of vendor
     * "board-poker".
     */
    internal fun isHiddenGameEntry(game: PGGameInfo): Boolean {
        return game.vendorCode.equals("mini-canada28", ignoreCase = true) ||
            (game.lobbyCategory.equals("MINI", ignoreCase = true) &&
                (game.gameId.equals("canada28", ignoreCase = true) ||
                    game.gameId.equals("lobby", ignoreCase = true))) ||
            game.vendorCode.equals("board-poker", ignoreCase = true) &&
            game.gameId.equals("lobby", ignoreCase = true)
    }

    internal fun showHomePGXEntryDialog(game: PGLobbyGame) {
        // Requires a token and an enabled game before anything is reset or shown.
        if (!hasValidSession()) {
            redirectToLogin("请先登录")
            return
        }
        if (!game.launchEnabled) {
            Toast.makeText(requireContext(), "该游戏当前未启用", Toast.LENGTH_SHORT).show()
            return
        }

        // Wallet state is reset for the new game, so balances from a previous selection are never
        // displayed.
        selectedHomePGXGame = game
        homeWalletLoaded = false
        homeWalletLoadFailed = false
        homeGameBalance = 0.0
        homeTransferInProgress = false
        // The previous dialog's dismiss listener checks identity, so it cannot clear the dialog
        // created below.
        homeEntryDialog?.dismiss()

        val dialogBinding = DialogPgEntryBinding.inflate(layoutInflater)
        homeEntryDialogBinding = dialogBinding
        dialogBinding.tvDialogTitle.text = "您即将进入${game.title}"
        dialogBinding.tvDialogDesc.text = "请选择转入资金或直接进入游戏"

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
            .create()

        // Each edit re-evaluates whether the transfer button can be enabled.
        dialogBinding.etTransferAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateHomeEntryActions()
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })

        // Validates the amount against the main balance, marks the transfer as in progress, and
        // asks for a "to_game" transfer. The pgTransferResult observer clears the flag.
        dialogBinding.btnTransferEnter.setOnClickListener {
            val amount = dialogBinding.etTransferAmount.text?.toString()?.trim()?.toDoubleOrNull()
            if (amount == null || amount <= 0.0) {
                Toast.makeText(requireContext(), "请输入正确的转入金额", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (amount > homeMainBalance) {
                Toast.makeText(requireContext(), "主账户余额不足", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            homeTransferInProgress = true
            updateHomeEntryActions()
            gameViewModel.transferPGWallet("to_game", amount, game.platform, game.vendorCode)
        }

        dialogBinding.btnTransferAll.setOnClickListener {
            if (homeMainBalance <= 0.0 || homeTransferInProgress) return@setOnClickListener
            dialogBinding.etTransferAmount.setText("%.2f".format(homeMainBalance))
            dialogBinding.etTransferAmount.setSelection(dialogBinding.etTransferAmount.text?.length ?: 0)
        }

        // Entering directly launches with a zero transfer amount, and is blocked while a transfer
        // is running.
        dialogBinding.btnEnterGame.setOnClickListener {
            if (homeTransferInProgress) return@setOnClickListener
            dialog.dismiss()
            launchHomePGXGame(game, 0.0)
        }

        dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }

        dialog.setOnDismissListener {
            if (homeEntryDialog == dialog) {
                homeEntryDialog = null
                homeEntryDialogBinding = null
            }
        }

        homeEntryDialog = dialog
        dialog.show()
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes = attributes.apply { dimAmount = 0.35f }
        }

        // Syncing before the fetch shows the "loading" balance label until the summary arrives.
        syncHomeEntryDialog()
        gameViewModel.fetchPGWalletSummary(
            game.platform,
            game.vendorCode
        )
    }

    /**
     * Needs both an open dialog and a selected game. The game balance label follows the loaded,
     * failed or loading state.
     */
    private fun syncHomeEntryDialog() {
        val dialogBinding = homeEntryDialogBinding ?: return
        if (selectedHomePGXGame == null) return
        dialogBinding.tvDialogGameBalance.text = if (homeWalletLoaded) {
            coloredBalanceText("电子钱包余额：", homeGameBalance)
        } else if (homeWalletLoadFailed) {
            "电子钱包余额：获取失败"
        } else {
            "电子钱包余额：加载中"
        }
        dialogBinding.tvDialogMainBalance.text = coloredBalanceText("主账户余额：", homeMainBalance)
        updateHomeEntryActions()
    }

    /**
     * Transfer is enabled only after the wallet loads, with no transfer running, for an amount
     * above 0 and at most the main balance. Example: with a balance of 50, "60" disables it, and
     * unparseable text counts as 0.0 and disables it too.
     */
    private fun updateHomeEntryActions() {
        val dialogBinding = homeEntryDialogBinding ?: return
        val amount = dialogBinding.etTransferAmount.text?.toString()?.trim()?.toDoubleOrNull() ?: 0.0
        val canTransfer = !homeTransferInProgress && homeWalletLoaded && amount > 0.0 && amount <= homeMainBalance
        dialogBinding.btnTransferEnter.isEnabled = canTransfer
        dialogBinding.etTransferAmount.isEnabled = !homeTransferInProgress
        dialogBinding.btnTransferAll.isEnabled = !homeTransferInProgress && homeWalletLoaded && homeMainBalance > 0.0
        dialogBinding.btnTransferAll.alpha = if (dialogBinding.btnTransferAll.isEnabled) 1f else 0.45f
        dialogBinding.btnEnterGame.isEnabled = !homeTransferInProgress
        dialogBinding.btnEnterGame.alpha = if (homeTransferInProgress) 0.65f else 1f
    }

    /**
     * Colors only the formatted number. Example: the 6-character prefix "主账户余额：" followed by
     * "12.50" gets a span over indices 6 to 11.
     */
    private fun coloredBalanceText(prefix: String, amount: Double): SpannableString {
        val value = "%.2f".format(amount)
        return SpannableString(prefix + value).apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#E47F33")),
                prefix.length,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Refuses without a token or while another launch is running. The game is stored so the launch
     * observer can add it to recents and take its title and platform.
     */
    private fun launchHomePGXGame(game: PGLobbyGame, transferAmount: Double) {
        if (!hasValidSession()) {
            redirectToLogin("请先登录")
            return
        }
        if (homeLaunchInProgress) {
            Toast.makeText(requireContext(), "正在进入游戏，请稍候", Toast.LENGTH_SHORT).show()
            return
        }
        homeLaunchInProgress = true
        selectedHomePGXGame = game
        showHomeLaunchLoading(true)
        gameViewModel.launchPGGame(
            transferAmount,
            game.gameId,
            game.platform,
            game.vendorCode
        )
    }

    /**
     * Guarded because the launch observer may call it after the view is gone.
     */
    private fun showHomeLaunchLoading(show: Boolean) {
        if (_binding == null) return
        binding.layoutHomeLaunchLoading.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            binding.tvHomeLaunchLoading.text = "正在进入${selectedHomePGXGame?.title.orEmpty().ifBlank { "游戏" }}..."
        }
    }

    /**
     * Shows the guest prompt or the member summary from the token alone. A member view keeps any
     * nickname already shown and only replaces blank or guest placeholder text.
     */
    private fun renderSessionState() {
        val hasSession = hasValidSession()
        binding.layoutGuestPrompt.visibility = if (hasSession) View.GONE else View.VISIBLE
        binding.layoutMemberSummary.visibility = if (hasSession) View.VISIBLE else View.GONE

        if (hasSession) {
            if (binding.tvNickname.text.isBlank() || binding.tvNickname.text == "未登录") {
                binding.tvNickname.text = "加载中..."
            }
            if (binding.tvBalance.text.isBlank()) {
                binding.tvBalance.text = "¥ 0.00"
            }
        } else {
            binding.tvNickname.text = "未登录"
            binding.tvBalance.text = "¥ 0.00"
        }
    }

    /**
     * A blank or null message skips the toast; navigation to login always happens.
     */
    private fun redirectToLogin(message: String? = null) {
        if (!message.isNullOrBlank()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        findNavController().navigate(R.id.nav_login)
    }

    /**
     * Rounds to the nearest pixel; for example 180 dp at density 2.75 gives 495 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Category constants are compared with category strings from the server after trimming.
     */
    companion object {
        private const val GAME_SELECTION_SHEET_TAG = "GameSelectionBottomSheet"
        private const val MAINTENANCE_MESSAGE = "正在维护..."
        private const val CATEGORY_LOTTERY = "彩票"
        private const val CATEGORY_SLOT = "电子"
        private const val CATEGORY_FISHING = "捕鱼"
        private const val CATEGORY_SPORTS = "体育"
        // 15 games per page fill five rows of the three-column grid.
        private const val PGX_PROVIDER_PAGE_SIZE = 15
        private const val HOME_GAME_COLUMN_COUNT = 3
        private const val HOME_RECENT_PREFS = "home_recent_games"
        private const val HOME_RECENT_GAMES_KEY = "games"
        // Caps recents both when loading them and when adding a launched game.
        private const val RECENT_HOME_GAME_LIMIT = 3
        // Whitelist and order source for "电子" providers in filterHomeProviders, compared in
        // lowercase.
        private val ELECTRONIC_PROVIDER_ORDER = listOf(
            "legacy-pg",
            "slot-cq9",
            "slot-fachai",
            "slot-jdb",
            "slot-jili",
            "slot-pragmatic",
            "slot-wg"
        )
    }

}
