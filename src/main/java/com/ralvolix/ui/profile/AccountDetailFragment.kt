/*
 * Shows a paged, pull-to-refresh list of the logged-in user's wallet ledger entries. loadPage sets
 * the shared loading flag and lastRequestedPage, then asks the activity-scoped UserViewModel for a
 * page. The walletLedgers observer clears the flag, drops replies for other pages, merges new
 * entries into ledgers and rebuilds the list with renderLedgers. Loads start in three ways:
 * onResume resets state and requests page 1, swipe-to-refresh requests page 1 without footer text,
 * and scrolling near the bottom requests the next page while pages remain. A 401 reply, like a
 * blank token, sends the user to the login screen.
 */
package com.ralvolix.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.ralvolix.R
import com.ralvolix.databinding.FragmentAccountDetailBinding
import com.ralvolix.databinding.ItemAccountLedgerBinding
import com.ralvolix.model.WalletLedger
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class AccountDetailFragment : Hilt_AccountDetailFragment() {

    private var _binding: FragmentAccountDetailBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; using it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var sessionManager: SessionManager

    private val userViewModel: UserViewModel by activityViewModels()

    /**
     * Entries shown so far, kept across pages in arrival order and cleared when page 1 arrives or
     * onResume runs.
     */
    private val ledgers = ArrayList<WalletLedger>()
    /**
     * Last page merged from a reply; 0 means nothing is loaded yet, so a scroll load would ask for
     * page 1.
     */
    private var currentPage = 0
    /**
     * Page count reported by the server; it starts at 1 so a first load passes the currentPage <
     * totalPages check.
     */
    private var totalPages = 1
    /**
     * Prevents overlapping requests: loadPage sets it, and only a reply that the observer accepts
     * clears it.
     */
    private var loading = false
    /**
     * Page of the newest request, which the observer uses to recognise outdated replies.
     */
    private var lastRequestedPage = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccountDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a non-blank token no listeners or observer are attached and the user goes
        // straight to login.
        if (sessionManager.fetchAuthToken().isNullOrBlank()) {
            findNavController().navigate(R.id.nav_login)
            return
        }

        binding.ivBack.setOnClickListener { findNavController().popBackStack() }

        binding.swipeRefresh.setColorSchemeResources(R.color.primary)
        binding.swipeRefresh.setOnRefreshListener {
            // A refresh during a running load is ignored, but the spinner has to be stopped here
            // because no reply will stop it for this gesture.
            if (loading) {
                binding.swipeRefresh.isRefreshing = false
                return@setOnRefreshListener
            }
            loadPage(1, showFooter = false)
        }

        binding.scrollAccount.setOnScrollChangeListener { v, _, scrollY, _, _ ->
            val scroll = v as? ScrollView ?: return@setOnScrollChangeListener
            val child = scroll.getChildAt(0) ?: return@setOnScrollChangeListener
            // For example, with scrollY 1000, a ScrollView 800 tall and content 2000 tall, 1800 >=
            // 1760 counts as the bottom, so loading starts within 240 pixels of the end.
            val atBottom = scrollY + scroll.height >= child.measuredHeight - 240
            if (!loading && atBottom && currentPage < totalPages) {
                loadPage(currentPage + 1)
            }
        }

        observeLedgers()
    }

    override fun onResume() {
        super.onResume()
        if (sessionManager.fetchAuthToken().isNullOrBlank()) return
        // Each return to the screen reloads from page 1. Forcing loading to false lets this
        // request go out even if an earlier one never got a matching reply.
        ledgers.clear()
        currentPage = 0
        totalPages = 1
        renderLedgers()
        loading = false
        loadPage(1)
    }

    private fun observeLedgers() {
        userViewModel.walletLedgers.observe(viewLifecycleOwner) { response ->
            if (response == null || response.code == 0) return@observe
            // A page other than the one last requested is an outdated reply and is dropped.
            if (response.code == 200 && response.data != null &&
                response.data.pagination.page != lastRequestedPage) return@observe

            // Every reply that gets past the page check ends the load, errors included, so the
            // next scroll or refresh can start one.
            loading = false
            binding.swipeRefresh.isRefreshing = false

            val items = response.data
            if (response.code == 200 && items != null) {
                val requestedPage = items.pagination.page
                // Page 1 replaces the list, which is how refresh and onResume start over.
                if (requestedPage == 1) ledgers.clear()

                // Skip entries already shown to avoid duplicates across pages
                val seenIds = ledgers.map { it.id }.toHashSet()
                // For example, if ledgers holds ids 5 and 6 and the page brings 6 and 7, only 7 is
                // appended.
                val freshItems = items.items.filter { it.id !in seenIds }
                ledgers.addAll(freshItems)
                // The page comes from the response pagination, not the request.
                currentPage = requestedPage
                // Together with currentPage this decides whether scrolling loads more and which
                // footer text is shown.
                totalPages = items.pagination.totalPage
                renderLedgers()
            } else if (response.code == 401) {
                Toast.makeText(context, "\u767b\u5f55\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", Toast.LENGTH_SHORT).show()
                findNavController().navigate(R.id.nav_login)
            } else {
                // Other failures re-render the current list so the loading text set by loadPage is
                // replaced; a toast appears only when the server sent a message.
                renderLedgers()
                if (!response.message.isNullOrBlank()) {
                    Toast.makeText(context, "\u8d44\u91d1\u660e\u7ec6\u52a0\u8f7d\u5931\u8d25\uff1a${response.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun loadPage(page: Int, showFooter: Boolean = true) {
        // Repeated triggers, such as a stream of scroll events, do nothing until the current reply
        // arrives.
        if (loading) return
        loading = true
        lastRequestedPage = page
        // Refresh passes false because the swipe spinner already shows progress.
        if (showFooter) {
            binding.tvLoadMore.visibility = View.VISIBLE
            binding.tvLoadMore.text = if (page == 1) "\u52a0\u8f7d\u4e2d\u2026" else "\u6b63\u5728\u83b7\u53d6\u66f4\u65e9\u8bb0\u5f55\u2026"
        }
        userViewModel.fetchWalletLedgers(page)
    }

    private fun renderLedgers() {
        // The whole list is rebuilt from ledgers on every call, so the work grows with the number
        // of loaded entries.
        binding.layoutLedgers.removeAllViews()
        binding.tvEmptyLedgers.visibility = if (ledgers.isEmpty()) View.VISIBLE else View.GONE
        // The footer is hidden while the list is empty; otherwise its text says whether more pages
        // remain.
        binding.tvLoadMore.visibility = if (ledgers.isEmpty()) View.GONE else View.VISIBLE
        binding.tvLoadMore.text = if (currentPage < totalPages) "\u4e0a\u62c9\u83b7\u53d6\u5386\u53f2\u66f4\u591a" else "\u6ca1\u6709\u66f4\u591a\u8bb0\u5f55"

        ledgers.forEach { ledger ->
            val itemBinding = ItemAccountLedgerBinding.inflate(layoutInflater, binding.layoutLedgers, false)
            val title = ledgerType(ledger)
            val detail = compactLedgerDetail(formatLedgerReason(ledger.reason))
            itemBinding.tvLedgerReason.text = title
            itemBinding.tvLedgerDetail.text = detail
            // The detail line is hidden when it is blank or identical to the title, so the same
            // text never shows twice.
            itemBinding.tvLedgerDetail.visibility = if (detail.isNotBlank() && detail != title) View.VISIBLE else View.GONE
            itemBinding.tvLedgerTime.text = formatTime(ledger.createdAt)
            // The balance label depends on the wallet type, compared without regard to case.
            val after = if (ledger.walletType.equals("pgx", true) || ledger.walletType.equals("pg", true)) {
                "\u7535\u5b50\u94b1\u5305\u4f59\u989d\uff1a"
            } else {
                "\u53d8\u52a8\u540e\u4f59\u989d\uff1a"
            }
            itemBinding.tvLedgerBalance.text = after + String.format("%.2f", ledger.balanceAfter)
            val amount = ledger.amount
            // The sign is written apart from the absolute value, so -3.5 shows as a minus, a space
            // and 3.50; zero counts as positive and gets the success colour.
            itemBinding.tvLedgerAmount.text = if (amount >= 0) {
                "+ ${String.format("%.2f", amount)}"
            } else {
                "- ${String.format("%.2f", kotlin.math.abs(amount))}"
            }
            val color = if (amount >= 0) R.color.success else R.color.error
            itemBinding.tvLedgerAmount.setTextColor(ContextCompat.getColor(requireContext(), color))
            binding.layoutLedgers.addView(itemBinding.root)
        }
    }

    private fun formatTime(raw: String): String {
        // Drops the T separator and the Z suffix and cuts the result to 19 characters; shorter
        // strings pass through unchanged.
        return raw.replace("T", " ").replace("Z", "").take(19)
    }

    private fun formatLedgerReason(raw: String): String {
        val reason = repairMojibake(raw)
        val lotteryNames = mapOf(
            "big_odd" to "\u5927\u5355",
            "big_even" to "\u5927\u53cc",
            "small_odd" to "\u5c0f\u5355",
            "small_even" to "\u5c0f\u53cc",
            "extreme_big" to "\u6781\u5927",
            "extreme_small" to "\u6781\u5c0f",
            "straight" to "\u987a\u5b50",
            "triple" to "\u8c79\u5b50",
            "dragon" to "\u9f99",
            "leopard" to "\u8c79\u5b50",
            "tiger" to "\u864e",
            "pair" to "\u5bf9\u5b50",
            "exact" to "\u6570\u5b57",
            "odd" to "\u5355",
            "even" to "\u53cc",
            "big" to "\u5927",
            "small" to "\u5c0f"
        )
        // The lookarounds match a key only when no letter or underscore touches it, so big_odd is
        // replaced as one token and the big inside bigger is left as it is.
        val translated = Regex("(?<![A-Za-z_])(big_odd|big_even|small_odd|small_even|extreme_big|extreme_small|straight|triple|dragon|leopard|tiger|pair|exact|odd|even|big|small)(?![A-Za-z_])")
            .replace(reason) { match -> lotteryNames[match.value] ?: match.value }
        return translated
    }

    private fun compactLedgerDetail(raw: String): String {
        var cleaned = raw.trim()
        listOf(
            "\u6bcf\u65e5\u8fd4\u6c34\uff08\u4f1a\u5458\u81ea\u8eab\u8fd4\u6c34\uff09",
            "\u666e\u901a\u9080\u8bf7\u4eba\u8fd4\u6c34",
            "\u4ee3\u7406\u9080\u8bf7\u4eba\u8fd4\u6c34"
        ).forEach { prefix ->
            cleaned = cleaned.removePrefix(prefix).trim()
        }
        return cleaned
    }

    private fun ledgerType(item: WalletLedger): String {
        val rawType = repairMojibake(item.type).trim()
        val rawReason = repairMojibake(item.reason).trim()
        // The first matching branch wins. Wallet type is checked first, then transfer keywords in
        // the type or reason, then a meaningful type value. Direction comes last, and any value
        // other than debit, blank included, gets the final label.
        return when {
            item.walletType.equals("pgx", true) -> when {
                rawReason.contains("\u8f6c\u5165") -> "\u8f6c\u5165PGX"
                rawReason.contains("\u8f6c\u51fa") -> "\u8f6c\u51faPGX"
                else -> "PGX\u5212\u8f6c"
            }
            item.walletType.equals("pg", true) -> when {
                rawReason.contains("\u8f6c\u5165") -> "\u8f6c\u5165PG"
                rawReason.contains("\u8f6c\u51fa") -> "\u8f6c\u51faPG"
                else -> "PG\u5212\u8f6c"
            }
            rawType.contains("\u8f6c\u8d26") || rawType.contains("\u5212\u8f6c") || rawReason.contains("\u8f6c\u8d26") || rawReason.contains("\u5212\u8f6c") -> "\u8f6c\u8d26"
            rawType == "PG\u7535\u5b50" || rawReason.contains("PG\u7535\u5b50\u8f6c\u5165") || rawReason.contains("PG\u7535\u5b50\u8f6c\u51fa") -> "\u8f6c\u8d26"
            rawType.isNotBlank() && rawType != "\u5176\u4ed6" -> rawType
            item.direction.equals("debit", true) -> "\u63d0\u73b0"
            else -> "\u5145\u503c"
        }
    }

    // Re-decodes text that shows several typical garbled characters, keeping the original unless decoding improves it
    private fun repairMojibake(raw: String): String {
        val suspicious = Regex("[\u7f01\u64b4\u941c\u9352\u9359\u5a32\u60e7\u89e6\u9480\u85c9\u7c31\u6fb6\u8fab\u93b4\u93c1\u7490\u6fc6\ue69b]")
        // Text with fewer than two marker characters is returned untouched, so ordinary text is
        // never re-decoded.
        if (suspicious.findAll(raw).count() < 2) return raw
        return runCatching {
            // The text is re-encoded as GB18030 and the bytes are read as UTF-8. The result is
            // kept only if it has no replacement character and fewer marker characters than the
            // input. Any exception returns the input.
            val repaired = String(raw.toByteArray(charset("GB18030")), Charsets.UTF_8)
            if (repaired.contains('\uFFFD') || suspicious.findAll(repaired).count() >= suspicious.findAll(raw).count()) {
                raw
            } else {
                repaired
            }
        }.getOrDefault(raw)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the old view hierarchy be collected while the fragment stays
        // on the back stack.
        _binding = null
    }
}
