/*
 * Shows platform promotions in a list, filters them by four category tabs and opens a detail
 * screen when one is tapped. Setup in onViewCreated wires the back arrow, the list adapter and the
 * tabs, observes GameViewModel.promotions and then asks the view model to fetch. Each response
 * replaces the cached allPromotions and runs filterPromotions, which feeds the matching subset to
 * the adapter and toggles the empty-state view. Tab clicks only change currentCategory and
 * refilter the cache, with no new request. Debug events are posted at the main steps.
 */
package com.ralvolix.ui.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvolix.R
import com.ralvolix.databinding.FragmentActivityBinding
import com.ralvolix.model.Promotion
import com.ralvolix.viewmodel.GameViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * 活动页面
 * 显示平台优惠信息
 */
@AndroidEntryPoint(Fragment::class)
class ActivityFragment : Hilt_ActivityFragment() {

    /**
     * Argument key read by setupNavigation; when the key or the whole arguments bundle is missing,
     * the back arrow stays hidden.
     */
    companion object {
        const val ARG_SHOW_BACK = "showBack"
    }

    /**
     * Holds a value only between onCreateView and onDestroyView; binding throws outside that
     * window.
     */
    private var _binding: FragmentActivityBinding? = null
    private val binding get() = _binding!!

    private val gameViewModel: GameViewModel by viewModels()
    private lateinit var adapter: ActivityAdapter

    /**
     * "all" skips filtering; any other value must equal Promotion.category exactly.
     */
    private var currentCategory: String = "all"
    /**
     * Last accepted list, so tab switches can refilter it without refetching.
     */
    private var allPromotions: List<Promotion> = emptyList()

    // Posts a debug event as JSON on a background thread, in debuggable builds only; failures are
    // ignored.
    private fun reportPromoDebug(
        hypothesisId: String,
        location: String,
        msg: String,
        data: Map<String, Any?> = emptyMap()
    ) {
        // With no attached context the flags read as 0, so nothing is sent.
        if (((context?.applicationInfo?.flags ?: 0) and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) == 0) return
        // Runs off the main thread because Android forbids network calls there.
        Thread {
            try {
                val payload = JSONObject().apply {
                    put("sessionId", "app-crash")
                    put("runId", "pre-fix")
                    put("hypothesisId", hypothesisId)
                    put("location", location)
                    put("msg", "[DEBUG] $msg")
                    put("ts", System.currentTimeMillis())
                    put("data", JSONObject().apply {
                        // org.json drops a key whose value is null, so null entries are simply
                        // left out.
                        data.forEach { (k, v) -> put(k, v) }
                    })
                }
                // Connect and read are each capped at 1.5 s, so a silent endpoint only holds up
                // this background thread.
                val connection = (URL("http://203.0.113.10:7777/event").openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    doOutput = true
                    connectTimeout = 1500
                    readTimeout = 1500
                    setRequestProperty("Content-Type", "application/json")
                }
                try {
                    connection.outputStream.use { os ->
                        os.write(payload.toString().toByteArray(Charsets.UTF_8))
                    }
                    // Opening the response completes the exchange; an error status throws here and
                    // lands in the outer catch.
                    connection.inputStream.close()
                } finally {
                    // Runs even when writing or reading threw, so the connection is always
                    // released.
                    connection.disconnect()
                }
            } catch (_: Exception) {
            }
        }.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActivityBinding.inflate(inflater, container, false)
        reportPromoDebug("C", "ActivityFragment:onCreateView", "优惠页创建 binding", mapOf("hasBinding" to (_binding != null)))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupRecyclerView must assign the lateinit adapter before
        // observeViewModel or requestPromotionsSafely can reach filterPromotions. A throw skips
        // the remaining steps and is reported, logged and toasted instead.
        try {
            reportPromoDebug("A", "ActivityFragment:onViewCreated", "优惠页进入 onViewCreated", mapOf("currentCategory" to currentCategory))
            setupNavigation()
            setupRecyclerView()
            setupTabs()
            observeViewModel()
            requestPromotionsSafely()
        } catch (throwable: Throwable) {
            reportPromoDebug(
                "A",
                "ActivityFragment:onViewCreated.failure",
                "优惠页初始化发生异常",
                mapOf("errorType" to throwable.javaClass.name, "errorMessage" to throwable.message)
            )
            Log.e("ActivityFragment", "Promo init failed", throwable)
            Toast.makeText(requireContext(), "优惠页加载失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupNavigation() {
        // A null arguments bundle counts as false.
        val showBack = arguments?.getBoolean(ARG_SHOW_BACK, false) ?: false
        binding.ivBack.visibility = if (showBack) View.VISIBLE else View.GONE
        binding.ivBack.setOnClickListener {
            // popBackStack returns false when there is nothing to pop, and only then does the
            // arrow navigate to nav_discover instead.
            if (!findNavController().popBackStack()) {
                findNavController().navigate(R.id.nav_discover)
            }
        }
    }

    private fun setupTabs() {
        val tabMap = mapOf(
            binding.tvTabAll to "all",
            binding.tvTabSports to "sports",
            binding.tvTabLottery to "lottery",
            binding.tvTabVip to "vip"
        )

        tabMap.keys.forEach { tab ->
            tab.setOnClickListener {
                // Every click restyles all four tabs, so exactly the clicked one shows as
                // selected.
                tabMap.keys.forEach { tv ->
                    if (tv == it) {
                        tv.setBackgroundResource(R.drawable.bg_activity_tab_selected)
                        tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    } else {
                        tv.setBackgroundResource(R.drawable.bg_activity_tab_unselected)
                        tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
                    }
                }
                // Never null for a mapped tab; the fallback only guards the lookup.
                currentCategory = tabMap[tab] ?: "all"
                filterPromotions()
            }
        }
    }

    private fun filterPromotions() {
        // Example: with "vip" and items in categories sports, vip, vip, two remain; "all" passes
        // every item through, including ones with a null category.
        val filtered = if (currentCategory == "all") {
            allPromotions
        } else {
            allPromotions.filter { it.category == currentCategory }
        }
        reportPromoDebug(
            "D",
            "ActivityFragment:filterPromotions",
            "活动页执行筛选",
            mapOf(
                "currentCategory" to currentCategory,
                "allCount" to allPromotions.size,
                "filteredCount" to filtered.size,
                "titles" to filtered.joinToString("|") { it.title ?: "" }
            )
        )
        adapter.submitList(filtered)
        // Shown both for a tab with no matches and after a failed or empty response.
        binding.tvEmpty.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun setupRecyclerView() {
        reportPromoDebug("A", "ActivityFragment:setupRecyclerView", "优惠页初始化列表")
        adapter = ActivityAdapter { item ->
            openPromotionDetail(item)
        }
        // Clicks on a row are handed to openPromotionDetail through the adapter's callback.
        binding.recyclerActivities.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerActivities.adapter = adapter
    }

    private fun openPromotionDetail(promotion: Promotion) {
        val args = Bundle().apply {
            putString("promotionTitle", promotion.title ?: "")
            // Prefers the detail image and falls back to the thumbnail, which may itself be null.
            putString("promotionImageUrl", promotion.detailImageUrl ?: promotion.thumbnailUrl)
        }
        findNavController().navigate(R.id.nav_promotion_detail, args)
    }

    private fun observeViewModel() {
        // Tied to the view lifecycle, so callbacks stop once the binding is cleared, and a
        // recreated view receives the latest response again.
        gameViewModel.promotions.observe(viewLifecycleOwner) { response ->
            reportPromoDebug(
                "C",
                "ActivityFragment:promotions.observe",
                "活动页收到活动响应",
                mapOf(
                    "code" to response.code,
                    "message" to response.message,
                    "dataSize" to (response.data?.size ?: -1),
                    "categories" to (response.data ?: emptyList()).joinToString("|") { it.category ?: "" }
                )
            )
            // Only code 200 with non-null data is accepted; any other response clears the list and
            // shows the empty state.
            if (response.code == 200 && response.data != null) {
                allPromotions = response.data
                filterPromotions()
                return@observe
            }
            allPromotions = emptyList()
            filterPromotions()
        }
    }

    private fun requestPromotionsSafely() {
        try {
            // A synchronous throw from the fetch is treated the same way as an empty response.
            gameViewModel.fetchPromotions()
        } catch (throwable: Throwable) {
            Log.e("ActivityFragment", "Promo request failed", throwable)
            allPromotions = emptyList()
            filterPromotions()
        }
    }

    override fun onDestroyView() {
        reportPromoDebug("C", "ActivityFragment:onDestroyView", "优惠页销毁视图")
        super.onDestroyView()
        // Cleared after super so that no stale view is kept after the view is destroyed.
        _binding = null
    }

    override fun onResume() {
        // Adds nothing, so returning to this screen does not trigger a refetch.
        super.onResume()
    }
}
