/*
 * Shows the signed-in user's bet history as a paged list that loads more pages as the user scrolls
 * near the bottom. Requests go through the activity-scoped UserViewModel in loadPage, and replies
 * arrive on its betHistory LiveData. The observer there appends each reply to the local items list
 * and gives the adapter a copy. The loading flag and requestedPage together allow one request at a
 * time and drop replies for other pages. Each resume clears the list and starts again from page 1,
 * and pull-to-refresh also reloads page 1.
 */
package com.ralvolix.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvolix.R
import com.ralvolix.databinding.FragmentBetHistoryBinding
import com.ralvolix.model.Bet
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.UserViewModel
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class BetHistoryFragment : Hilt_BetHistoryFragment() {

    @Inject
    lateinit var sessionManager: SessionManager

    private var _binding: FragmentBetHistoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Shared with the host activity, so betHistory may already hold an older reply when observing
     * begins.
     */
    private val viewModel: UserViewModel by activityViewModels()
    private val adapter = BetHistoryAdapter()

    private val items = mutableListOf<Bet>()
    private var currentPage = 0
    private var totalPages = 1
    private var loading = false
    /**
     * Set before each fetch so the observer can tell whether a reply belongs to the latest
     * request.
     */
    private var requestedPage = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBetHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a token the user is sent to login and no list, listeners or observer are set up.
        if (sessionManager.fetchAuthToken().isNullOrBlank()) {
            findNavController().navigate(R.id.nav_login)
            return
        }

        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        binding.recyclerBetHistory.layoutManager = LinearLayoutManager(context)
        binding.recyclerBetHistory.adapter = adapter
        binding.swipeRefresh.setColorSchemeResources(R.color.primary)
        binding.swipeRefresh.setOnRefreshListener {
            // A refresh during a running load only stops the spinner, so no second request is
            // sent.
            if (!loading) loadPage(1, showLoadMore = false)
            else binding.swipeRefresh.isRefreshing = false
        }
        binding.recyclerBetHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Reacts only to downward scrolls, when no load is running and more pages remain.
                if (dy <= 0 || loading || currentPage >= totalPages) return
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // With 20 items, the next page is requested once the last visible position reaches
                // 15.
                if (manager.findLastVisibleItemPosition() >= adapter.itemCount - 5) {
                    loadPage(currentPage + 1)
                }
            }
        })

        viewModel.betHistory.observe(viewLifecycleOwner) { result ->
            result?.takeIf { it.code != 0 }?.let { response ->
                // A page other than the one last requested is an outdated reply and is dropped.
                if (response.code == 200 && response.data != null &&
                    response.data.pagination.page != requestedPage) return@let
                // Both a matching success and any failure end the load, which lets scrolling retry
                // after an error.
                loading = false
                binding.swipeRefresh.isRefreshing = false
                if (response.code == 200 && response.data != null) {
                    val page = response.data.pagination.page
                    // Page 1 replaces the list, so a refresh does not append to older rows.
                    if (page == 1) items.clear()
                    // Skip bets already in the list
                    val existingIds = items.mapTo(hashSetOf()) { it.id }
                    // If the list holds ids 1 to 10 and a reply has ids 9 to 12, only 11 and 12
                    // are added.
                    items.addAll(response.data.items.filterNot { it.id in existingIds })
                    currentPage = page
                    totalPages = response.data.pagination.totalPage
                    // A new list copy is passed because items keeps changing in place.
                    adapter.submitList(items.toList())
                    binding.tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    updateLoadMoreState()
                } else {
                    binding.tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    // On failure the footer stays visible only when rows exist, so the retry text
                    // is not shown over an empty list.
                    binding.layoutLoadMore.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
                    binding.progressLoadMore.visibility = View.GONE
                    binding.tvLoadMore.text = "加载失败，上拉重试"
                    if (response.message.isNotBlank()) {
                        Toast.makeText(context, "投注记录加载失败：${response.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // State is reset on every resume, so coming back to this screen always reloads from page
        // 1.
        items.clear()
        currentPage = 0
        totalPages = 1
        adapter.submitList(emptyList())
        loading = false
        loadPage(1)
    }

    private fun loadPage(page: Int, showLoadMore: Boolean = true) {
        // Keeps at most one request in flight; later calls are ignored until the observer clears
        // the flag.
        if (loading) return
        loading = true
        requestedPage = page
        if (showLoadMore) {
            binding.layoutLoadMore.visibility = View.VISIBLE
            binding.progressLoadMore.visibility = View.VISIBLE
            binding.tvLoadMore.text = if (page == 1) "正在加载…" else "正在获取更早记录…"
        }
        viewModel.fetchBetHistory(page)
    }

    private fun updateLoadMoreState() {
        if (items.isEmpty()) {
            binding.layoutLoadMore.visibility = View.GONE
        } else {
            binding.layoutLoadMore.visibility = View.VISIBLE
            binding.progressLoadMore.visibility = View.GONE
            // The footer text depends on whether currentPage is still below totalPages.
            binding.tvLoadMore.text = if (currentPage < totalPages) "上拉获取历史更多" else "没有更多记录"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding, since the fragment can outlive its view.
        _binding = null
    }
}
