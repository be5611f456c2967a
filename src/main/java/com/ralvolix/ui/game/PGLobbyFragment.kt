/*
 * Runs a game lobby that lets a signed-in user pick the "pg" or "pgx" platform, a category and,
 * for some "pgx" categories, a provider, then pages through a filtered game list and opens an
 * entry dialog that can move funds and launch a game. User actions change a set of selection
 * fields and call request methods on GameViewModel, and the LiveData observers registered in
 * observeViewModels write the answers back into those fields and the views. activeGamePlatform and
 * selectedVendorCode derive the effective platform and wallet vendor from the selection, so every
 * wallet, transfer and page request depends on the selection fields being reset in step. The
 * launchInProgress and transferInProgress flags let only one launch or transfer run at a time, and
 * a successful launch navigates to the game screen. Views are bound in onViewCreated and released
 * in onDestroyView, so code that can run later checks _binding first.
 */
package com.ralvolix.ui.game

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralvolix.R
import com.ralvolix.databinding.DialogPgEntryBinding
import com.ralvolix.databinding.DialogPgTransferBinding
import com.ralvolix.databinding.FragmentPgLobbyBinding
import com.ralvolix.model.PGGameInfo
import com.ralvolix.model.PGTransferResult
import com.ralvolix.model.PGWalletSummary
import com.ralvolix.model.PGXProviderInfo
import com.ralvolix.utils.SessionManager
import com.ralvolix.utils.resolvePGXCategory
import com.ralvolix.viewmodel.GameViewModel
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class PGLobbyFragment : Hilt_PGLobbyFragment(R.layout.fragment_pg_lobby) {
    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * viewModels() scopes GameViewModel to this fragment, so it survives view recreation while the
     * fragment stays on the back stack, and its LiveData hands the last value to each new
     * observer.
     */
    private val gameViewModel: GameViewModel by viewModels()
    /**
     * Scoped to the activity, so the profile data is shared with other screens of that activity.
     */
    private val userViewModel: UserViewModel by activityViewModels()

    private var _binding: FragmentPgLobbyBinding? = null
    /**
     * Throws if read after onDestroyView. Code that can run late, such as the delayed hint
     * runnable or the render helpers, checks _binding first.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: PGLobbyAdapter

    private lateinit var providerAdapter: PGXProviderAdapter
    /**
     * Every game kept from the pages loaded so far, after the pipeline filters and deduplication
     * in the page observer.
     */
    private var allGames: List<PGLobbyGame> = emptyList()
    /**
     * The subset of allGames currently handed to the adapter, after the platform, category,
     * provider and search checks in filterGames.
     */
    private var filteredGames: List<PGLobbyGame> = emptyList()

    /**
     * Providers for the selected category after filterVisibleProviders. It is reused when the user
     * returns to the provider list without reloading.
     */
    private var pgxProviders: List<PGXProviderInfo> = emptyList()
    /**
     * The last page number received, or 0 before any page. The next request asks for pgxPage + 1.
     * Paging through both "pg" and "pgx" games uses these fields.
     */
    private var pgxPage = 0
    private var pgxHasMore = false
    /**
     * Blocks a second page request while one is pending. Any game page emission clears it.
     */
    private var pgxLoading = false
    /**
     * Built from the navigation arguments. When present, onViewCreated opens that provider's games
     * at once.
     */
    private var initialProvider: PGXProviderInfo? = null
    /**
     * When set, both back actions leave the lobby instead of returning to the provider list.
     */
    private var launchedWithProvider = false
    /**
     * Starts as the full configured order and is narrowed only when a category response marks
     * entries as hidden.
     */
    private var visiblePGXCategories: List<String> = pgxCategoryOrder

    /**
     * Copied from the latest wallet summary or transfer result. It only decides the session text
     * in the transfer dialog.
     */
    private var activeSessionId = ""
    private var selectedPlatform = "pg"
    /**
     * For "pgx" this is one of pgxCategoryOrder or an empty string. For "pg" it is CATEGORY_ALL or
     * a category derived from the loaded games.
     */
    private var selectedCategory = CATEGORY_ALL
    private var selectedProvider = PROVIDER_ALL
    /**
     * Blank while the provider list is shown. Once set, the lobby shows that provider's games, and
     * activeGamePlatform switches to selectedProviderPlatform.
     */
    private var selectedProviderVendorCode = ""
    private var selectedProviderPlatform = "pgx"
    /**
     * The game the entry dialog or launch refers to. The page observer also sets it to the first
     * loaded game.
     */
    private var selectedGame: PGLobbyGame? = null
    /**
     * Balances start at zero, so the entry dialog keeps its transfer buttons disabled until a real
     * summary arrives.
     */
    private var lastWalletSummary: PGWalletSummary = PGWalletSummary(0.0, 0.0, "")
    private var transferDialog: AlertDialog? = null
    private var transferDialogBinding: DialogPgTransferBinding? = null
    private var entryDialog: AlertDialog? = null
    /**
     * A non-null entryDialogBinding is how the wallet observer knows that an entry dialog is
     * waiting for its balance.
     */
    private var entryDialogBinding: DialogPgEntryBinding? = null
    /**
     * Separates the first onResume, which follows onViewCreated, from later returns to this
     * screen.
     */
    private var hasHandledFirstResume = false
    /**
     * Keeps ensureLoggedIn from pushing the login screen more than once while the token is
     * missing.
     */
    private var loginRedirectInProgress = false
    private var transferInProgress = false
    private var launchInProgress = false
    /**
     * These two flags give the entry dialog three states: loading (both false), loaded, or failed.
     */
    private var entryWalletLoaded = false
    private var entryWalletLoadFailed = false
    /**
     * Taken from elapsedRealtime so the logged launch time does not change when the wall clock is
     * adjusted.
     */
    private var launchStartedAtMs = 0L

    /**
     * Posted 2500 ms after the launch overlay appears. It changes the hint only if the view still
     * exists and the same launch is still pending.
     */
    private val updateSlowLaunchHintRunnable = Runnable {
        if (_binding == null || !launchInProgress) return@Runnable
        binding.tvLaunchLoadingHint.text = "精彩马上开始..."
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentPgLobbyBinding.bind(view)

        // Any value other than "pgx", ignoring case, becomes "pg". A missing argument gives null,
        // and the nullable equals returns false for null, so the lobby opens on "pg".
        selectedPlatform = if (arguments?.getString("platform").equals("pgx", ignoreCase = true)) "pgx" else "pg"
        // A blank category falls back to "电子" for "pgx" or CATEGORY_ALL for "pg". For "pg" an
        // unknown value survives here, but renderCategoryTabs below resets it to CATEGORY_ALL
        // because no games are loaded yet.
        selectedCategory = arguments?.getString("category")?.trim().orEmpty().ifBlank {
            if (selectedPlatform == "pgx") "电子" else CATEGORY_ALL
        }
        if (selectedPlatform == "pgx" && selectedCategory !in pgxCategoryOrder) {
            selectedCategory = "电子"
        }
        val providerVendorCode = arguments?.getString("providerVendorCode")?.trim().orEmpty()
        // A provider is preset only when a vendor code is given. Its name falls back to the vendor
        // code, and its platform is "pg" only for an exact case-insensitive "pg".
        if (providerVendorCode.isNotBlank()) {
            val providerName = arguments?.getString("providerName")?.trim().orEmpty()
            val providerPlatform = if (arguments?.getString("providerPlatform").equals("pg", ignoreCase = true)) "pg" else "pgx"
            initialProvider = PGXProviderInfo(
                vendorCode = providerVendorCode,
                provider = providerName.ifBlank { providerVendorCode },
                platform = providerPlatform,
                lobbyCategory = selectedCategory
            )
            launchedWithProvider = true
        }
        // The adapters are created in setupList before observeViewModels registers observers that
        // submit lists to them.
        setupToolbar()
        setupPlatformSwitch()
        setupList()
        renderCategoryTabs()
        renderProviderTabs()
        setupSearch()
        setupWalletActions()
        observeViewModels()

        if (selectedPlatform == "pgx") {
            gameViewModel.fetchPGXCategories()
        }
        // On a fresh "pgx" start the vendor code is still empty, because no provider is applied
        // and no games are loaded yet, so the wallet request waits for the first page.
        if (hasValidSession()) {
            userViewModel.fetchProfile()
            if (activeGamePlatform() != "pgx" || selectedVendorCode().isNotBlank()) {
                gameViewModel.fetchPGWalletSummary(activeGamePlatform(), selectedVendorCode())
            }
        }
        val preselectedProvider = initialProvider
        // The two final branches make the same calls: show the plain game list and request page 1.
        if (usesProviderSelection() && preselectedProvider != null) {
            openProviderGames(preselectedProvider)
        } else if (usesProviderSelection()) {
            showProviderSelection(load = true)
        } else if (selectedPlatform == "pgx") {
            showGameListContent(showProviderHeader = false)
            loadPGXCategoryPage(reset = true)
        } else {
            showGameListContent(showProviderHeader = false)
            loadPGXCategoryPage(reset = true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume directly follows onViewCreated, which already requested the data.
        if (!hasHandledFirstResume) {
            hasHandledFirstResume = true
            return
        }

        // A later return, for example from the game screen, refreshes categories, profile and
        // wallet under the same conditions as onViewCreated. The loaded game list is kept.
        if (selectedPlatform == "pgx") {
            gameViewModel.fetchPGXCategories()
        }
        if (hasValidSession()) {
            userViewModel.fetchProfile()
            if (activeGamePlatform() != "pgx" || selectedVendorCode().isNotBlank()) {
                gameViewModel.fetchPGWalletSummary(activeGamePlatform(), selectedVendorCode())
            }
        }
    }

    override fun onDestroyView() {
        // The pending hint runnable is removed while the binding still exists. The dialog bindings
        // are dropped so nothing refers to their views after this point.
        binding.layoutLaunchLoading.removeCallbacks(updateSlowLaunchHintRunnable)
        transferDialog?.dismiss()
        entryDialog?.dismiss()
        transferDialog = null
        transferDialogBinding = null
        entryDialogBinding = null
        _binding = null
        super.onDestroyView()
    }

    private fun setupToolbar() {
        binding.ivBack.setOnClickListener {
            handleLobbyBack()
        }
        // Tied to viewLifecycleOwner, so the back callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            handleLobbyBack()
        }
    }

    /**
     * A lobby opened for one provider always leaves. A provider-driven category with a provider
     * chosen goes back to its provider list. Every other case leaves the lobby.
     */
    private fun handleLobbyBack() {
        if (launchedWithProvider) {
            navigateToPreviousPage()
            return
        }
        if (usesProviderSelection() && selectedProviderVendorCode.isNotBlank()) {
            showProviderSelection(load = false)
            return
        }
        navigateToPreviousPage()
    }

    private fun setupList() {
        // Login is checked here and again in showEntryDialog, so a missing token redirects before
        // any dialog appears.
        adapter = PGLobbyAdapter { game ->
            if (!ensureLoggedIn()) return@PGLobbyAdapter
            selectedGame = game
            showEntryDialog(game)
        }
        // Provider rows get a ProviderOpenCallback built around this fragment.
        providerAdapter = PGXProviderAdapter(ProviderOpenCallback(this))

        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerGames.layoutManager = layoutManager
        binding.recyclerGames.adapter = adapter
        binding.recyclerProviders.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerProviders.adapter = providerAdapter
        binding.btnBackToProviders.setOnClickListener {
            if (launchedWithProvider) {
                navigateToPreviousPage()
            } else {
                showProviderSelection(load = false)
            }
        }
        // Infinite scroll: only downward scrolls with more pages pending and no request in flight
        // count. With 15 items the next page is asked for once the last visible position reaches
        // 12. itemCount is the filtered count, so an active search reaches the threshold sooner.
        binding.recyclerGames.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy <= 0 || !pgxHasMore || pgxLoading) return
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                if (lastVisible >= adapter.itemCount - 3) {
                    loadPGXCategoryPage(reset = false)
                }
            }
        })
    }

    private fun setupPlatformSwitch() {
        binding.btnLobbyPlatformPg.setOnClickListener { selectLobbyPlatform("pg") }
        binding.btnLobbyPlatformPgx.setOnClickListener { selectLobbyPlatform("pgx") }
        updateLobbyPlatformState()
    }

    /**
     * Switching is refused while a launch or transfer is pending, and choosing the current
     * platform does nothing. Otherwise every selection, paging and game field is reset. The wallet
     * keeps its main balance but drops the game balance and session until a new summary arrives.
     */
    private fun selectLobbyPlatform(platform: String) {
        if (launchInProgress || transferInProgress) {
            Toast.makeText(requireContext(), "请稍候，当前操作尚未完成", Toast.LENGTH_SHORT).show()
            return
        }
        val normalized = if (platform.equals("pgx", ignoreCase = true)) {
            "pgx"
        } else {
            "pg"
        }
        if (selectedPlatform == normalized) return

        selectedPlatform = normalized
        // The first visible "pgx" category is an empty string when none are visible. That case is
        // caught below, before any load is started.
        selectedCategory = if (selectedPlatform == "pgx") visiblePGXCategories.firstOrNull().orEmpty() else CATEGORY_ALL
        selectedProvider = PROVIDER_ALL
        selectedProviderVendorCode = ""
        selectedProviderPlatform = selectedPlatform
        pgxProviders = emptyList()
        pgxPage = 0
        pgxHasMore = false
        pgxLoading = false
        selectedGame = null
        allGames = emptyList()
        adapter.submitList(emptyList())
        lastWalletSummary = PGWalletSummary(
            mainBalance = lastWalletSummary.mainBalance,
            gameBalance = 0.0,
            activeSessionId = "",
            platform = selectedPlatform
        )
        activeSessionId = ""
        updateLobbyPlatformState()
        renderCategoryTabs()
        renderProviderTabs()
        binding.tvPgWalletBalance.text = "加载中..."
        binding.tvPgSession.text = "正在读取电子钱包"
        binding.tvEmpty.text = "正在加载${platformDisplayName(selectedPlatform)}游戏..."
        binding.tvEmpty.visibility = View.VISIBLE

        // Categories are refetched for "pgx". If none are visible from an earlier response, the
        // maintenance view replaces the lobby and nothing else is requested.
        if (selectedPlatform == "pgx") {
            gameViewModel.fetchPGXCategories()
            if (visiblePGXCategories.isEmpty()) {
                showNoVisiblePGXCategories()
                return
            }
        }
        // For "pgx" no wallet request goes out here, because the vendor code is unknown until the
        // page observer fetches the wallet after the first page.
        if (hasValidSession() && selectedPlatform != "pgx") {
            gameViewModel.fetchPGWalletSummary(selectedPlatform, selectedVendorCode())
        }
        if (usesProviderSelection()) {
            showProviderSelection(load = true)
        } else if (selectedPlatform == "pgx") {
            showGameListContent(showProviderHeader = false)
            loadPGXCategoryPage(reset = true)
        } else {
            showGameListContent(showProviderHeader = false)
            loadPGXCategoryPage(reset = true)
        }
    }

    private fun updateLobbyPlatformState() {
        if (_binding == null) return
        // The platform buttons reuse the category chip styling for their selected state.
        updateCategoryChipState(binding.btnLobbyPlatformPg, selectedPlatform == "pg")
        updateCategoryChipState(binding.btnLobbyPlatformPgx, selectedPlatform == "pgx")
        binding.tvPgWalletLabel.text = "电子钱包余额"
    }

    private fun setupSearch() {
        // Every keystroke refilters the games already loaded. No request is sent.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = filterGames()
            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    /**
     * Each response carries a code: 200 with data is success, 401 means the login expired, and 0
     * is handled as a not-yet-final state (ignored, or shown as loading for providers). Any other
     * code is a failure whose message is shown.
     */
    private fun observeViewModels() {
        userViewModel.userProfile.observe(viewLifecycleOwner) { response ->
            if (response.code == 401) {
                Toast.makeText(requireContext(), "登录状态失效，请手动重新登录", Toast.LENGTH_SHORT).show()
            }
        }

        gameViewModel.pgxCategories.observe(viewLifecycleOwner) { response ->
            val categories = response.data ?: return@observe
            if (response.code != 200) return@observe

            // A category is shown unless its first matching entry is explicitly hidden.
            val visibleConfiguredCategories = pgxCategoryOrder.filter { category ->
                val visibility = categories.firstOrNull { it.category.trim() == category }
                visibility == null || visibility.visible
            }
            // Worked out against the new list before it is stored. The list is stored even while
            // "pg" is active, so a later switch to "pgx" starts from it.
            val selectionChanged = selectedPlatform == "pgx" && selectedCategory !in visibleConfiguredCategories
            visiblePGXCategories = visibleConfiguredCategories
            if (selectedPlatform != "pgx") return@observe

            // A selected category that became hidden moves the lobby to the first visible one and
            // drops the provider, games and provider list tied to the old category.
            if (selectionChanged) {
                selectedCategory = visiblePGXCategories.firstOrNull().orEmpty()
                selectedProvider = PROVIDER_ALL
                selectedProviderVendorCode = ""
                selectedProviderPlatform = "pgx"
                initialProvider = null
                pgxProviders = emptyList()
                allGames = emptyList()
                filteredGames = emptyList()
                providerAdapter.submitList(emptyList())
                adapter.submitList(emptyList())
            }
            renderCategoryTabs()
            if (visiblePGXCategories.isEmpty()) {
                showNoVisiblePGXCategories()
                return@observe
            }
            if (selectionChanged) {
                showProviderSelection(load = true)
            }
        }

        gameViewModel.pgGamePage.observe(viewLifecycleOwner) { response ->
            pgxLoading = false
            val page = response.data
            if (response.code == 200 && page != null) {
                val isLegacyPg = activeGamePlatform() == "pg"
                // "pgx" pages for a category the user has already left are dropped. Legacy "pg"
                // pages are accepted without a category check, since their requests always use
                // "电子".
                if (!isLegacyPg && (activeGamePlatform() != "pgx" || page.category != selectedCategory)) {
                    return@observe
                }

                val isLiveCategory = page.category == CATEGORY_LIVE
                // Entries with a blank id or name are dropped. Entries rejected by
                // VisibleGameFilter or CategoryGameFilter, or matched by HiddenGameFilter, are
                // also dropped. In the live category the "lobby" entry is removed. The rest are
                // mapped with LobbyGameMapper.
                val appendSource = page.items
                    .asSequence()
                    .filter { it.gameId.isNotBlank() && it.name.isNotBlank() }
                    .filter(VisibleGameFilter)
                    .filterNot(HiddenGameFilter(this))
                    .filter(CategoryGameFilter(isLiveCategory))
                    .filter { !isLiveCategory || !it.gameId.equals("lobby", true) }
                    .map(LobbyGameMapper(this, isLegacyPg, page))
                    .toList()
                // Page 1 replaces the list and later pages are appended. Games are deduplicated by
                // lower-cased vendor code and game id joined by a NUL, keeping the first copy.
                // "SLOT-JDB"/"a1" therefore repeats "slot-jdb"/"A1", and the separator keeps
                // "ab"+"c" apart from "a"+"bc".
                allGames = if (page.page <= 1) {
                    appendSource
                } else {
                    val seen = HashSet<String>()
                    (allGames + appendSource)
                        .filterTo(ArrayList()) { game ->
                            seen.add(game.vendorCode.lowercase() + "\u0000" + game.gameId.lowercase())
                        }
                }
                pgxPage = page.page
                pgxHasMore = page.hasMore
                selectedGame = allGames.firstOrNull()
                renderCategoryTabs()
                renderProviderTabs()
                filterGames()

                // After the first non-empty page, selectedVendorCode can fall back to a loaded
                // game's vendor, so this is where "pgx" categories without a provider get their
                // wallet summary.
                if (page.page <= 1 && allGames.isNotEmpty() && hasValidSession()) {
                    gameViewModel.fetchPGWalletSummary(activeGamePlatform(), selectedVendorCode())
                }
            } else if (response.code == 401) {
                // An expired session here clears the token, so ensureLoggedIn sends the user to
                // the login screen.
                sessionManager.clearAuthToken()
                ensureLoggedIn()
            } else if (response.code != 0) {
                // The empty text changes only when nothing is loaded, so an earlier page stays on
                // screen. In a maintenance category an empty list shows the maintenance message
                // without a toast.
                if (allGames.isEmpty()) {
                    binding.tvEmpty.text = if (isMaintenanceCategory()) {
                        MAINTENANCE_MESSAGE
                    } else {
                        "获取${selectedCategory}游戏失败：${response.message}"
                    }
                    binding.tvEmpty.visibility = View.VISIBLE
                }
                if (!isMaintenanceCategory() || allGames.isNotEmpty()) {
                    Toast.makeText(requireContext(), "加载分类游戏失败：${response.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }

        gameViewModel.pgxProviders.observe(viewLifecycleOwner) { response ->
            if (!usesProviderSelection() || selectedProviderVendorCode.isNotBlank()) return@observe
            val providers = response.data
            if (response.code == 200 && providers != null) {
                pgxProviders = filterVisibleProviders(providers)
                providerAdapter.submitList(pgxProviders)
                // Only "体育" is both a maintenance category and a provider-selection category, so
                // the maintenance text can appear here only for it.
                binding.tvEmpty.text = if (isMaintenanceCategory() && pgxProviders.isEmpty()) MAINTENANCE_MESSAGE else "暂无${selectedCategory}供应商"
                binding.tvEmpty.visibility = if (pgxProviders.isEmpty()) View.VISIBLE else View.GONE
            } else if (response.code == 0) {
                binding.tvEmpty.text = "正在加载${selectedCategory}供应商..."
                binding.tvEmpty.visibility = View.VISIBLE
            } else if (response.code == 401) {
                sessionManager.clearAuthToken()
                ensureLoggedIn()
            } else {
                pgxProviders = emptyList()
                providerAdapter.submitList(emptyList())
                binding.tvEmpty.text = if (isMaintenanceCategory()) MAINTENANCE_MESSAGE else "获取${selectedCategory}供应商失败：${response.message}"
                binding.tvEmpty.visibility = View.VISIBLE
            }
        }

        gameViewModel.pgWalletSummary.observe(viewLifecycleOwner) { response ->
            val summary = response.data
            if (response.code == 200 && summary != null) {
                val expectedPlatform = activeGamePlatform()
                // Summaries requested for an earlier platform or provider can arrive late. They
                // are discarded unless both the platform and, for a PGX provider, the vendor code
                // match the current selection or the game pending in the entry dialog.
                val isOutdated = when {
                    expectedPlatform == "pg" -> false
                    expectedPlatform == "pgx" && selectedVendorCode().isNotBlank() -> !summary.vendorCode.orEmpty().equals(selectedVendorCode(), ignoreCase = true) &&
                        !(entryDialogBinding != null && selectedGame?.let { summary.vendorCode.orEmpty().equals(walletVendorCodeFor(it), ignoreCase = true) } == true)
                    else -> false
                }
                if (!summary.platform.equals(expectedPlatform, ignoreCase = true) || isOutdated) {
                    return@observe
                }
                val pendingGame = selectedGame
                // The dialog counts as loaded when the pending game is "pg", when the summary has
                // no vendor code, or when the vendor matches. The header balance is rendered in
                // every accepted case.
                if (entryDialogBinding != null && pendingGame != null && summary.platform.equals(pendingGame.platform, ignoreCase = true)) {
                    if (pendingGame.platform.equals("pg", ignoreCase = true) || summary.vendorCode.isNullOrBlank()) {
                        entryWalletLoaded = true
                        entryWalletLoadFailed = false
                    } else if (summary.vendorCode.equals(walletVendorCodeFor(pendingGame), ignoreCase = true)) {
                        entryWalletLoaded = true
                        entryWalletLoadFailed = false
                    }
                }
                renderWalletSummary(summary)
            } else if (response.code == 401) {
                Toast.makeText(requireContext(), "登录状态失效，请手动重新登录", Toast.LENGTH_SHORT).show()
            } else if (response.code != 0) {
                // A failed summary marks an open entry dialog as failed, and its transfer buttons
                // then stay disabled.
                if (entryDialogBinding != null) {
                    entryWalletLoaded = false
                    entryWalletLoadFailed = true
                    syncEntryDialog()
                }
                Toast.makeText(requireContext(), "获取电子钱包失败: ${response.message}", Toast.LENGTH_SHORT).show()
            }
        }

        gameViewModel.pgTransferResult.observe(viewLifecycleOwner) { response ->
            transferInProgress = false
            updateTransferButtonsState()
            val result = response.data
            if (response.code == 200 && result != null) {
                if (!result.platform.equals(activeGamePlatform(), ignoreCase = true)) return@observe
                renderTransferResult(result)
                userViewModel.fetchProfile()
                transferDialog?.dismiss()
                val message = if (result.direction == "to_game") {
                    "已转入电子钱包"
                } else {
                    "已从电子钱包转回余额"
                }
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            } else if (response.code == 401) {
                Toast.makeText(requireContext(), "登录状态失效，请手动重新登录", Toast.LENGTH_SHORT).show()
            } else if (response.code != 0) {
                Toast.makeText(requireContext(), "电子钱包划转失败: ${response.message}", Toast.LENGTH_SHORT).show()
            }
        }

        gameViewModel.pgLaunchResult.observe(viewLifecycleOwner) { response ->
            if (!launchInProgress) return@observe
            // The first emission after a launch, whatever its code, ends the loading state.
            launchInProgress = false
            showLaunchLoading(false)
            updateTransferButtonsState()
            val result = response.data
            if (response.code == 200 && result != null) {
                val cost = (SystemClock.elapsedRealtime() - launchStartedAtMs).coerceAtLeast(0L)
                Log.d("PGLobbyFragment", "PG launch completed in ${cost}ms")
                userViewModel.fetchProfile()
                val launchedGame = selectedGame
                // The wallet is refreshed for the launched game's own platform and vendor, not the
                // lobby selection. The game screen receives the same platform and the category to
                // return to.
                val gamePlatform = launchedGame?.platform?.takeIf { it.isNotBlank() } ?: activeGamePlatform()
                gameViewModel.fetchPGWalletSummary(
                    gamePlatform,
                    launchedGame?.let(::walletVendorCodeFor).orEmpty()
                )
                val bundle = Bundle().apply {
                    putString("playUrl", result.playUrl)
                    putString("sessionId", result.sessionId)
                    putString("gameTitle", selectedGame?.title ?: "PG电子")
                    putString("platform", gamePlatform)
                    putString("returnCategory", selectedCategory)
                }
                findNavController().navigate(R.id.action_pgLobby_to_pgGame, bundle)
            } else if (response.code == 401) {
                Toast.makeText(requireContext(), "登录状态失效，请手动重新登录", Toast.LENGTH_SHORT).show()
            } else if (response.code != 0) {
                Toast.makeText(requireContext(), "启动游戏失败: ${response.message}", Toast.LENGTH_SHORT).show()
            }
        }

        gameViewModel.pgExitResult.observe(viewLifecycleOwner) { response ->
            updateTransferButtonsState()
            // A code 0 emission exits silently. Other failures show one toast.
            if (response.code != 200 || response.data == null) {
                val message = if (response.code == 401) {
                    "登录状态失效，请手动重新登录"
                } else if (response.code != 0) {
                    "退出失败: ${response.message}"
                } else {
                    return@observe
                }
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                return@observe
            }
            userViewModel.fetchProfile()
            // After a successful exit, the profile and the current wallet are refreshed. Funds are
            // not moved back automatically.
            gameViewModel.fetchPGWalletSummary(activeGamePlatform(), selectedVendorCode())
            Toast.makeText(requireContext(), "已退出游戏，资金保留在电子钱包，可在划转页面主动转回余额", Toast.LENGTH_SHORT).show()
        }
    }

    private fun renderWalletSummary(summary: PGWalletSummary) {
        // Stored before the dialogs sync, because both dialogs read their balances from
        // lastWalletSummary. The header shows the game balance with two decimals, for example 12.5
        // as "¥ 12.50".
        lastWalletSummary = summary
        binding.tvPgWalletBalance.text = "¥ ${"%.2f".format(summary.gameBalance)}"
        activeSessionId = summary.activeSessionId
        binding.tvPgSession.text = if (summary.activeSessionId.isBlank()) "当前无活跃游戏会话" else "当前游戏会话已保留"
        syncTransferDialogContent()
        syncEntryDialog()
        updateTransferButtonsState()
    }

    private fun renderTransferResult(result: PGTransferResult) {
        // The transfer result becomes the new summary, so the dialogs and later balance checks use
        // the balances after the transfer.
        lastWalletSummary = PGWalletSummary(
            mainBalance = result.mainBalance,
            gameBalance = result.gameBalance,
            activeSessionId = result.activeSessionId,
            platform = result.platform
        )
        binding.tvPgWalletBalance.text = "¥ ${"%.2f".format(result.gameBalance)}"
        activeSessionId = result.activeSessionId
        binding.tvPgSession.text = if (result.activeSessionId.isBlank()) "当前无活跃游戏会话" else "当前游戏会话已保留"
        syncTransferDialogContent()
        updateTransferButtonsState()
    }

    private fun filterGames() {
        // A game is shown only if its platform matches the active platform, the category matches
        // (or all is selected), the provider matches (checked for "pgx" only), and the keyword
        // appears in its title, English name, category, provider or vendor code, ignoring case.
        // For example, "jdb" matches a vendor code of "slot-jdb".
        val keyword = binding.etSearch.text?.toString()?.trim().orEmpty()
        filteredGames = allGames.filter { game ->
            val platformMatched = game.platform == activeGamePlatform()
            val categoryMatched = selectedCategory == CATEGORY_ALL ||
                game.category.trim() == selectedCategory.trim()
            val providerMatched = activeGamePlatform() != "pgx" ||
                selectedProviderVendorCode.isBlank() ||
                game.vendorCode.equals(selectedProviderVendorCode, ignoreCase = true)
            val searchMatched = keyword.isBlank() ||
                game.title.contains(keyword, ignoreCase = true) ||
                game.englishName.contains(keyword, ignoreCase = true) ||
                game.category.contains(keyword, ignoreCase = true) ||
                game.provider.contains(keyword, ignoreCase = true) ||
                game.vendorCode.contains(keyword, ignoreCase = true)
            platformMatched && categoryMatched && providerMatched && searchMatched
        }
        adapter.submitList(filteredGames)
        binding.tvEmpty.text = when {
            // The maintenance text appears only once nothing is loaded, no request is pending and
            // no pages remain. Otherwise the text depends on whether a search is active.
            isMaintenanceCategory() && allGames.isEmpty() && !pgxLoading && !pgxHasMore -> MAINTENANCE_MESSAGE
            keyword.isBlank() -> "暂无${platformDisplayName(activeGamePlatform())}游戏"
            else -> "没有找到匹配的游戏"
        }
        binding.tvEmpty.visibility = if (filteredGames.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun isMaintenanceCategory(): Boolean {
        return selectedPlatform == "pgx" && selectedCategory in setOf("捕鱼", "MINI", "体育")
    }

    private fun usesProviderSelection(): Boolean {
        // Of the configured categories, only "电子" and "体育" lead to a provider list before games
        // are shown.
        return selectedPlatform == "pgx" &&
            selectedCategory !in setOf(CATEGORY_LIVE, CATEGORY_MINI, CATEGORY_FISHING)
    }

    private fun usesLegacyPGProvider(): Boolean {
        // A provider that belongs to the "pgx" lobby but whose platform is "pg".
        return usesProviderSelection() &&
            selectedProviderVendorCode.isNotBlank() &&
            selectedProviderPlatform == "pg"
    }

    private fun activeGamePlatform(): String {
        // For example, on "pgx" in "电子" with a "pg" provider opened, the result is "pg", so
        // wallet, transfer, page requests and filtering all use "pg".
        return if (usesProviderSelection() && selectedProviderVendorCode.isNotBlank()) {
            selectedProviderPlatform
        } else {
            selectedPlatform
        }
    }

    private fun loadPGXCategoryPage(reset: Boolean) {
        // Nothing loads in a provider-selection category until a provider is chosen. An append
        // needs pgxHasMore, and the pgxLoading check blocks overlapping requests.
        if ((activeGamePlatform() != "pg" && activeGamePlatform() != "pgx") || pgxLoading) return
        if (usesProviderSelection() && selectedProviderVendorCode.isBlank()) return
        if (!reset && !pgxHasMore) return
        if (reset) {
            allGames = emptyList()
            filteredGames = emptyList()
            selectedGame = null
            pgxPage = 0
            pgxHasMore = false
            adapter.submitList(emptyList())
            renderProviderTabs()
        }

        pgxLoading = true
        binding.tvEmpty.text = "正在加载${selectedCategory}游戏..."
        // The loading placeholder covers only an empty list. While a page is appended, the loaded
        // games stay visible.
        binding.tvEmpty.visibility = if (allGames.isEmpty()) View.VISIBLE else View.GONE
        // A "pg" request always uses category "电子" and vendor "legacy-pg". In provider mode the
        // chosen vendor is sent, and otherwise an empty vendor. After page 2 the next call asks
        // for page 3 with 15 items.
        gameViewModel.fetchPGGamesByCategory(
            if (activeGamePlatform() == "pg") "电子" else selectedCategory,
            pgxPage + 1,
            PGX_PROVIDER_PAGE_SIZE,
            if (activeGamePlatform() == "pg") "legacy-pg"
                else if (usesProviderSelection()) selectedProviderVendorCode else ""
        )
    }

    private fun showProviderSelection(load: Boolean) {
        // Going back to the provider list drops the chosen provider, its games and paging state.
        // With load false the cached providers are shown again at once. With load true they are
        // cleared and fetched for the current category.
        if (_binding == null || !usesProviderSelection()) return
        selectedProvider = PROVIDER_ALL
        selectedProviderVendorCode = ""
        selectedProviderPlatform = "pgx"
        selectedGame = null
        allGames = emptyList()
        filteredGames = emptyList()
        pgxPage = 0
        pgxHasMore = false
        pgxLoading = false
        adapter.submitList(emptyList())
        binding.recyclerProviders.visibility = View.VISIBLE
        binding.recyclerGames.visibility = View.GONE
        binding.layoutWalletCard.visibility = View.GONE
        binding.etSearch.visibility = View.GONE
        binding.scrollPgProviders.visibility = View.GONE
        binding.layoutSelectedProvider.visibility = View.GONE
        binding.tvEmpty.text = "正在加载${selectedCategory}供应商..."
        binding.tvEmpty.visibility = if (pgxProviders.isEmpty() || load) View.VISIBLE else View.GONE
        providerAdapter.submitList(filterVisibleProviders(pgxProviders))
        if (load) {
            pgxProviders = emptyList()
            providerAdapter.submitList(emptyList())
            gameViewModel.fetchPGXProviders(selectedCategory)
        }
    }

    private fun filterVisibleProviders(providers: List<PGXProviderInfo>): List<PGXProviderInfo> {
        // Only providers listed under the selected category are kept. For "电子" the list is also
        // limited to vendor codes in ELECTRONIC_PROVIDER_ORDER, compared trimmed and lower-cased,
        // and repeated platform:vendor pairs are removed. What remains is sorted by
        // VendorOrderComparator using each code's index, so "legacy-pg" has index 0.
        val categoryProviders = providers.filter { it.lobbyCategory.trim() == selectedCategory.trim() }
        if (selectedCategory != "电子") return categoryProviders

        val order = ELECTRONIC_PROVIDER_ORDER.withIndex().associate { indexed -> indexed.value to indexed.index }
        return categoryProviders
            .filter { provider -> provider.vendorCode.trim().lowercase() in order }
            .distinctBy { provider ->
                provider.platform.trim().lowercase() + ":" + provider.vendorCode.trim().lowercase()
            }
            .sortedWith(VendorOrderComparator(order))
    }

    private fun showNoVisiblePGXCategories() {
        // Used when every configured category is hidden. Paging stops and all content views are
        // hidden behind the maintenance message.
        if (_binding == null) return
        pgxLoading = false
        pgxHasMore = false
        providerAdapter.submitList(emptyList())
        adapter.submitList(emptyList())
        binding.recyclerProviders.visibility = View.GONE
        binding.recyclerGames.visibility = View.GONE
        binding.layoutWalletCard.visibility = View.GONE
        binding.etSearch.visibility = View.GONE
        binding.scrollPgProviders.visibility = View.GONE
        binding.layoutSelectedProvider.visibility = View.GONE
        binding.tvEmpty.text = MAINTENANCE_MESSAGE
        binding.tvEmpty.visibility = View.VISIBLE
    }

    internal fun openProviderGames(provider: PGXProviderInfo) {
        // Ignored unless the current category uses provider selection. The vendor code is trimmed
        // and the platform is normalized to "pg" or "pgx" before the first page is requested.
        if (!usesProviderSelection()) return
        selectedProvider = provider.provider.ifBlank { provider.vendorCode }
        selectedProviderVendorCode = provider.vendorCode.trim()
        selectedProviderPlatform = if (provider.platform.equals("pg", ignoreCase = true)) "pg" else "pgx"
        binding.tvSelectedProvider.text = "$selectedProvider · ${selectedCategory}游戏"
        showGameListContent(showProviderHeader = true)
        binding.tvEmpty.text = "正在加载${selectedProvider}游戏..."
        binding.tvEmpty.visibility = View.VISIBLE
        // Clearing pgxLoading first lets the reset request go out even if an earlier page request
        // is still pending. On the other path, loadPGXCategoryPage returns early while a request
        // is pending.
        if (usesLegacyPGProvider()) {
            allGames = emptyList()
            filteredGames = emptyList()
            selectedGame = null
            pgxPage = 0
            pgxHasMore = false
            pgxLoading = false
            adapter.submitList(emptyList())
            loadPGXCategoryPage(reset = true)
            return
        }
        loadPGXCategoryPage(reset = true)
    }

    private fun showGameListContent(showProviderHeader: Boolean) {
        if (_binding == null) return
        binding.recyclerProviders.visibility = View.GONE
        binding.recyclerGames.visibility = View.VISIBLE
        // The wallet card appears only when a token is present.
        binding.layoutWalletCard.visibility = if (hasValidSession()) View.VISIBLE else View.GONE
        binding.etSearch.visibility = View.VISIBLE
        binding.layoutSelectedProvider.visibility = if (showProviderHeader) View.VISIBLE else View.GONE
        binding.tvPgWalletLabel.text = "电子钱包余额"
    }

    private fun showEntryDialog(game: PGLobbyGame) {
        if (!ensureLoggedIn()) return
        // Any previous entry dialog is closed, and the wallet state starts over as loading for the
        // new game.
        entryDialog?.dismiss()
        entryWalletLoaded = false
        entryWalletLoadFailed = false
        val dialogBinding = DialogPgEntryBinding.inflate(layoutInflater)
        entryDialogBinding = dialogBinding
        dialogBinding.tvDialogTitle.text = "即将进入 ${game.title}"
        dialogBinding.tvDialogDesc.text = "可先转入积分后进入，也可直接使用当前电子钱包余额进入"
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
            .create()

        dialogBinding.etTransferAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = updateEntryDialogActions()
            override fun afterTextChanged(s: Editable?) = Unit
        })

        // Checks run in order: a valid amount, a loaded balance, then enough main balance. Only
        // then does the dialog close and the launch carry the amount.
        dialogBinding.btnTransferEnter.setOnClickListener {
            val amount = resolveTransferAmount(dialogBinding.etTransferAmount.text?.toString()?.trim().orEmpty()) ?: return@setOnClickListener
            if (!entryWalletLoaded) {
                Toast.makeText(requireContext(), "余额正在读取，请稍候", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (amount > lastWalletSummary.mainBalance) {
                Toast.makeText(requireContext(), "主账户余额不足", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dialog.dismiss()
            launchSelectedGame(game, amount)
        }
        // Fills in the whole main balance with two decimals and moves the cursor to the end.
        dialogBinding.btnTransferAll.setOnClickListener {
            if (!entryWalletLoaded || lastWalletSummary.mainBalance <= 0.0) return@setOnClickListener
            dialogBinding.etTransferAmount.setText("%.2f".format(lastWalletSummary.mainBalance))
            dialogBinding.etTransferAmount.setSelection(dialogBinding.etTransferAmount.text?.length ?: 0)
        }
        dialogBinding.btnEnterGame.setOnClickListener {
            dialog.dismiss()
            launchSelectedGame(game, 0.0)
        }
        dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }
        // The fields are cleared only if this dialog is still the current one. Otherwise closing
        // an old dialog would drop the binding of the dialog that replaced it.
        dialog.setOnDismissListener {
            if (entryDialog === dialog) {
                entryDialog = null
                entryDialogBinding = null
            }
        }
        entryDialog = dialog
        dialog.show()
        // The window background is made transparent after show, so only the dialog layout's own
        // background is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        syncEntryDialog()
        // The balance asked for here is the one the wallet observer matches to this dialog before
        // marking it loaded.
        gameViewModel.fetchPGWalletSummary(game.platform, walletVendorCodeFor(game))
    }

    private fun walletVendorCodeFor(game: PGLobbyGame): String {
        // "pg" games use no vendor code. For "pgx" the opened provider wins and the game's own
        // vendor is the fallback, so with no provider a "slot-jili" game gives "slot-jili".
        if (!game.platform.equals("pgx", ignoreCase = true)) return ""
        return selectedProviderVendorCode.trim().ifBlank { game.vendorCode.trim() }
    }

    private fun syncEntryDialog() {
        val dialogBinding = entryDialogBinding ?: return
        dialogBinding.tvDialogGameBalance.text = if (entryWalletLoaded) {
            "电子钱包余额：¥ ${"%.2f".format(lastWalletSummary.gameBalance)}"
        } else if (entryWalletLoadFailed) {
            "电子钱包余额：获取失败"
        } else {
            "电子钱包余额：加载中"
        }
        dialogBinding.tvDialogMainBalance.text = "主账户余额：¥ ${"%.2f".format(lastWalletSummary.mainBalance)}"
        updateEntryDialogActions()
    }

    private fun updateEntryDialogActions() {
        val dialogBinding = entryDialogBinding ?: return
        // Text that does not parse counts as 0, so the transfer-and-enter button stays disabled.
        // With a main balance of 100, typing 150 also disables it.
        val amount = dialogBinding.etTransferAmount.text?.toString()?.trim()?.toDoubleOrNull() ?: 0.0
        val canTransfer = entryWalletLoaded && amount > 0 && amount <= lastWalletSummary.mainBalance
        dialogBinding.btnTransferEnter.isEnabled = canTransfer
        dialogBinding.btnTransferEnter.alpha = if (canTransfer) 1.0f else 0.5f
        dialogBinding.btnTransferAll.isEnabled = entryWalletLoaded && lastWalletSummary.mainBalance > 0
        dialogBinding.btnTransferAll.alpha = if (dialogBinding.btnTransferAll.isEnabled) 1.0f else 0.45f
    }

    private fun launchSelectedGame(game: PGLobbyGame, transferAmount: Double) {
        // Order of checks: login, the game's launch flag, then no other launch or transfer
        // pending. The transfer amount is sent with the launch request itself.
        if (!ensureLoggedIn()) return
        if (!game.launchEnabled) {
            Toast.makeText(requireContext(), "${game.title}当前维护中，请稍后再试", Toast.LENGTH_SHORT).show()
            return
        }
        if (launchInProgress || transferInProgress) {
            Toast.makeText(requireContext(), "正在进入游戏，请稍候", Toast.LENGTH_SHORT).show()
            return
        }
        selectedGame = game
        launchInProgress = true
        launchStartedAtMs = SystemClock.elapsedRealtime()
        updateTransferButtonsState()
        showLaunchLoading(true)
        gameViewModel.launchPGGame(
            transferAmount,
            game.gameId,
            game.platform,
            walletVendorCodeFor(game)
        )
    }

    /**
     * Returns null after a toast for blank text, text that does not parse, or amounts of 0 or
     * less. "12.5" gives 12.5 and "0" gives null.
     */
    private fun resolveTransferAmount(raw: String): Double? {
        if (raw.isBlank()) {
            Toast.makeText(requireContext(), "请输入划转金额", Toast.LENGTH_SHORT).show()
            return null
        }
        val amount = raw.toDoubleOrNull()
        if (amount == null || amount <= 0.0) {
            Toast.makeText(requireContext(), "请输入正确划转金额", Toast.LENGTH_SHORT).show()
            return null
        }
        return amount
    }

    private fun setupWalletActions() {
        binding.btnOpenTransfer.setOnClickListener {
            if (!ensureLoggedIn()) return@setOnClickListener
            if (launchInProgress || transferInProgress) {
                Toast.makeText(requireContext(), "请稍候，当前操作尚未完成", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            showTransferDialog()
        }
        updateTransferButtonsState()
    }

    private fun updateTransferButtonsState() {
        if (_binding == null) return
        // Both the header button and the open transfer dialog's controls are disabled, with lower
        // opacity, while a launch or transfer is pending.
        val enabled = !launchInProgress && !transferInProgress
        binding.btnOpenTransfer.isEnabled = enabled
        binding.btnOpenTransfer.alpha = if (enabled) 1.0f else 0.6f
        transferDialogBinding?.let { dialogBinding ->
            dialogBinding.etTransferAmount.isEnabled = enabled
            dialogBinding.btnTransferToPg.isEnabled = enabled
            dialogBinding.btnTransferToCenter.isEnabled = enabled
            dialogBinding.btnTransferToPg.alpha = if (enabled) 1.0f else 0.6f
            dialogBinding.btnTransferToCenter.alpha = if (enabled) 1.0f else 0.6f
        }
    }

    private fun navigateToPreviousPage() {
        // Always goes to nav_home. Destinations above it are popped and a copy already on top is
        // reused.
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(R.id.nav_home, false)
            .build()
        findNavController().navigate(R.id.nav_home, null, navOptions)
    }

    /**
     * Exposes the private extension mapping to callers outside this class.
     */
    internal fun toLobbyGame(game: PGGameInfo, categoryOverride: String? = null): PGLobbyGame =
        game.toLobbyGame(categoryOverride)

    private fun PGGameInfo.toLobbyGame(categoryOverride: String? = null): PGLobbyGame {
        // A blank name becomes "PG电子". A blank provider becomes the vendor code or "PGX" for
        // "pgx", and "PG" for "pg". A non-blank override replaces the category. Otherwise "pgx"
        // games use resolvePGXCategory and "pg" games use keywords in the title.
        val safeTitle = name.trim().ifBlank { "PG电子" }
        val lobbyGame = if (platform.equals("pgx", ignoreCase = true)) "pgx" else "pg"
        val providerName = provider.trim().ifBlank {
            if (lobbyGame == "pgx") vendorCode.trim().ifBlank { "PGX" } else "PG"
        }
        val category = categoryOverride?.trim().orEmpty().ifBlank {
            if (lobbyGame == "pgx") {
                resolvePGXCategory(lobbyCategory, providerType, vendorCode)
            } else {
                resolveGameCategory(safeTitle)
            }
        }
        return PGLobbyGame(
            gameId = gameId,
            title = safeTitle,
            englishName = englishName.trim(),
            category = category,
            provider = providerName,
            providerType = providerType.trim(),
            vendorCode = vendorCode.trim(),
            platform = lobbyGame,
            launchEnabled = launchEnabled,
            thumbnailUrl = thumbnailUrl
        )
    }

    /**
     * Exposes the private hidden-entry check to callers outside this class.
     */
    internal fun isHiddenGameEntry(game: PGGameInfo): Boolean = game.isHiddenGameEntry()

    private fun PGGameInfo.isHiddenGameEntry(): Boolean {
        // Hides every game of vendor "mini-canada28", the "canada28" and "lobby" entries listed
        // under MINI, and the "lobby" entry of "board-poker".
        return vendorCode.equals("mini-canada28", ignoreCase = true) ||
            (lobbyCategory.equals(CATEGORY_MINI, true) &&
                (gameId.equals("canada28", true) || gameId.equals("lobby", true))) ||
            (vendorCode.equals("board-poker", true) && gameId.equals("lobby", true))
    }

    private fun renderCategoryTabs() {
        if (_binding == null) return

        // "pgx" tabs come from the configured visible categories and "pg" tabs from the loaded
        // games. A selection that is no longer offered falls back to the first tab or to
        // CATEGORY_ALL. All tab views are rebuilt on each call.
        val categories = if (selectedPlatform == "pgx") {
            visiblePGXCategories
        } else {
            buildAvailableCategories(allGames)
        }
        if (selectedCategory !in categories) {
            selectedCategory = if (selectedPlatform == "pgx") {
                categories.firstOrNull().orEmpty()
            } else {
                CATEGORY_ALL
            }
        }

        binding.layoutPgCategories.removeAllViews()
        categories.forEachIndexed { index, category ->
            val tab = TextView(requireContext()).apply {
                // Tabs are 30dp high with at least 56dp width, and each tab after the first has an
                // 8dp start margin.
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dp(30)
                ).apply {
                    if (index > 0) marginStart = dp(8)
                }
                minWidth = dp(56)
                gravity = android.view.Gravity.CENTER
                setPadding(dp(14), 0, dp(14), 0)
                setBackgroundResource(R.drawable.bg_pg_category_chip)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text = category
                // A new category drops the chosen provider. It then shows a provider list, loads
                // "pgx" page 1, or for "pg" only refilters the games already loaded.
                setOnClickListener {
                    if (selectedCategory == category) return@setOnClickListener
                    selectedCategory = category
                    selectedProvider = PROVIDER_ALL
                    selectedProviderVendorCode = ""
                    selectedProviderPlatform = selectedPlatform
                    renderCategoryTabs()
                    renderProviderTabs()
                    if (usesProviderSelection()) {
                        showProviderSelection(load = true)
                    } else if (selectedPlatform == "pgx") {
                        showGameListContent(showProviderHeader = false)
                        loadPGXCategoryPage(reset = true)
                    } else {
                        filterGames()
                    }
                }
            }
            updateCategoryChipState(tab, category == selectedCategory)
            binding.layoutPgCategories.addView(tab)
        }
    }

    private fun renderProviderTabs() {
        if (_binding == null) return
        // The provider strip is always hidden and emptied here. Only "pg" also resets the provider
        // name.
        binding.scrollPgProviders.visibility = View.GONE
        binding.layoutPgProviders.removeAllViews()
        if (selectedPlatform != "pgx") {
            selectedProvider = PROVIDER_ALL
        }
    }

    private fun selectedVendorCode(): String {
        // "pg" has no vendor. For "pgx" the order is: the opened provider, then the first shown
        // game, then the first loaded game from the selected provider (any provider when all is
        // selected), then an empty string.
        if (activeGamePlatform() == "pg") return ""
        if (selectedPlatform == "pgx" && selectedProviderVendorCode.isNotBlank()) return selectedProviderVendorCode
        return filteredGames.firstOrNull()?.vendorCode
            ?: allGames.firstOrNull { selectedProvider == PROVIDER_ALL || it.provider == selectedProvider }?.vendorCode
            ?: ""
    }

    private fun updateCategoryChipState(view: TextView, selected: Boolean) {
        // The selected state drives the chip background, and the text color switches between white
        // and blue_primary.
        view.isSelected = selected
        view.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (selected) R.color.white else R.color.blue_primary
            )
        )
    }

    private fun buildAvailableCategories(games: List<PGLobbyGame>): List<String> {
        // With no games there is only the all tab. For "pg", categories follow
        // preferredCategoryOrder and unknown ones are appended alphabetically, so [冒险, 财富, 其他]
        // gives [全部, 财富, 冒险, 其他].
        if (games.isEmpty()) return listOf(CATEGORY_ALL)
        val existingCategories = games.map { it.category }.distinct()
        return buildList {
            add(CATEGORY_ALL)
            if (selectedPlatform == "pgx") {
                visiblePGXCategories.forEach { category ->
                    if (category in existingCategories) add(category)
                }
            } else {
                preferredCategoryOrder.forEach { category -> if (category in existingCategories) add(category) }
                existingCategories
                    .filter { it !in preferredCategoryOrder }
                    .sorted()
                    .forEach { add(it) }
            }
        }
    }

    private fun showTransferDialog() {
        // An open dialog is only refreshed. A new one clears its fields and re-enables the header
        // button when closed.
        if (transferDialog?.isShowing == true) {
            syncTransferDialogContent()
            return
        }
        val dialogBinding = DialogPgTransferBinding.inflate(layoutInflater)
        transferDialogBinding = dialogBinding

        dialogBinding.ivClose.setOnClickListener { transferDialog?.dismiss() }
        dialogBinding.btnTransferToPg.setOnClickListener { submitTransferFromDialog("to_game") }
        dialogBinding.btnTransferToCenter.setOnClickListener { submitTransferFromDialog("to_center") }

        syncTransferDialogContent()

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
            .create()
        dialog.setOnDismissListener {
            transferDialog = null
            transferDialogBinding = null
            updateTransferButtonsState()
        }
        transferDialog = dialog
        dialog.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        updateTransferButtonsState()
    }

    private fun submitTransferFromDialog(direction: String) {
        val dialogBinding = transferDialogBinding ?: return
        // The amount is checked before the busy flags. The transfer goes to the active platform
        // and the current vendor code, and the result observer ends the busy state.
        val amount = resolveTransferAmount(dialogBinding.etTransferAmount.text?.toString()?.trim().orEmpty()) ?: return
        if (launchInProgress || transferInProgress) {
            Toast.makeText(requireContext(), "请稍候，当前操作尚未完成", Toast.LENGTH_SHORT).show()
            return
        }
        transferInProgress = true
        updateTransferButtonsState()
        gameViewModel.transferPGWallet(direction, amount, activeGamePlatform(), selectedVendorCode())
    }

    private fun updateTransferDialogPlatform() {
        val dialogBinding = transferDialogBinding ?: return
        // The labels are the same for both platforms.
        dialogBinding.tvDialogPlatform.text = "当前钱包：电子钱包"
        dialogBinding.tvDialogGameBalanceLabel.text = "中心余额"
        dialogBinding.tvDialogPlatformBalanceLabel.text = "电子钱包余额"
        dialogBinding.btnTransferToPg.text = "中心余额 → 电子钱包"
        dialogBinding.btnTransferToCenter.text = "电子钱包 → 中心余额"
    }

    private fun platformDisplayName(platform: String): String {
        return if (platform.equals("pgx", ignoreCase = true)) "PGX" else "PG"
    }

    private fun syncTransferDialogContent() {
        val dialogBinding = transferDialogBinding ?: return
        updateTransferDialogPlatform()
        dialogBinding.tvDialogMainBalance.text = "¥ ${"%.2f".format(lastWalletSummary.mainBalance)}"
        dialogBinding.tvDialogPgBalance.text = "¥ ${"%.2f".format(lastWalletSummary.gameBalance)}"
        dialogBinding.tvDialogSession.text = if (activeSessionId.isBlank()) "当前无活跃游戏会话" else "当前游戏会话已保留"
    }

    private fun resolveGameCategory(title: String): String {
        // The first matching rule wins, so the order of checks matters. A title containing both
        // "财神" and "龙" is filed under 财富. A title with no keyword gets "其他".
        val value = title.trim()
        return when {
            value.contains("麻将") -> "麻将"
            value.containsAny("财神", "招财", "财富", "黄金", "宝藏", "富贵", "珠宝", "宝石", "福", "金猪", "鼠", "喵") -> "财富"
            value.containsAny("美杜莎", "凤凰", "龙", "象神", "埃及", "阿兹特克", "克娄巴特拉", "阿波罗", "精灵", "女王", "美人鱼", "吸血鬼", "神") -> "神话"
            value.containsAny("圣诞", "万圣", "烟花", "嘉年华", "马戏团", "迎春", "假日") -> "节庆"
            value.containsAny("船长", "忍者", "武士", "荒野", "丛林", "探险", "冠军", "高手", "足球", "河流", "巴厘", "大逃亡", "寒霜", "唐伯虎", "赏金") -> "冒险"
            else -> "其他"
        }
    }

    private fun String.containsAny(vararg keywords: String): Boolean {
        return keywords.any { contains(it, ignoreCase = true) }
    }

    private fun dp(value: Int): Int {
        // Converts dp to pixels and truncates. At density 2.0, 30dp gives 60 pixels.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    private fun showLaunchLoading(show: Boolean) {
        // Hiding leaves the runnable posted, since it checks launchInProgress itself. Showing
        // resets both texts and restarts the 2500 ms timer.
        if (_binding == null) return
        binding.layoutLaunchLoading.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) return
        binding.tvLaunchLoading.text = "正在连接 ${selectedGame?.title ?: "PG电子"}..."
        binding.tvLaunchLoadingHint.text = "正在请求启动地址"
        binding.layoutLaunchLoading.removeCallbacks(updateSlowLaunchHintRunnable)
        binding.layoutLaunchLoading.postDelayed(updateSlowLaunchHintRunnable, 2500L)
    }

    private fun hasValidSession(): Boolean {
        // Only checks that a token exists. Whether the server still accepts it shows up as 401
        // responses.
        return !sessionManager.fetchAuthToken().isNullOrBlank()
    }

    private fun ensureLoggedIn(): Boolean {
        if (hasValidSession()) {
            loginRedirectInProgress = false
            return true
        }

        // Redirects once, and only while this lobby is the current destination. The lobby is
        // popped so that back from login does not return here. Returns false even when no redirect
        // is made.
        if (!loginRedirectInProgress && findNavController().currentDestination?.id == R.id.nav_pg_lobby) {
            loginRedirectInProgress = true
            Toast.makeText(requireContext(), "请先登录", Toast.LENGTH_SHORT).show()
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.nav_pg_lobby, true)
                .build()
            findNavController().navigate(R.id.nav_login, null, navOptions)
        }
        return false
    }

    companion object {
        private const val CATEGORY_ALL = "全部"
        private const val CATEGORY_FISHING = "捕鱼"
        private const val CATEGORY_LIVE = "真人"
        private const val CATEGORY_MINI = "MINI"
        private const val CATEGORY_SLOT = "电子"
        private const val PROVIDER_ALL = "全部供应商"
        private const val MAINTENANCE_MESSAGE = "维护中..."
        private const val PGX_DEFAULT_CATEGORY = CATEGORY_SLOT
        /**
         * Used as the page size for every game page request, "pg" and "pgx" alike.
         */
        private const val PGX_PROVIDER_PAGE_SIZE = 15

        /**
         * Sets both the order of the "pgx" tabs and the only categories a "pgx" selection may
         * hold.
         */
        private val pgxCategoryOrder = listOf("电子", "真人", "捕鱼", "MINI", "体育")
        private val preferredCategoryOrder = listOf("麻将", "财富", "神话", "冒险", "节庆", "其他")
        /**
         * Limits the "电子" providers to these vendor codes and orders them by their position here.
         */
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
