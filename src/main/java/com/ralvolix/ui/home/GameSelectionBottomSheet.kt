/*
 * Shows a bottom sheet that lists the betting categories of one game and reports the chosen
 * category key through a callback. The categories come from an odds JSON passed in fragment
 * arguments. newInstance puts the game id and the JSON into arguments and keeps the callback in a
 * field. onViewCreated parses the JSON with Gson into OddsConfig, orders the groups through
 * mergeExpectedCategories and stores them in parsedCategories. bindRows combines parsedCategories
 * with fetchedRooms into rows; it runs once after parsing and again each time GameViewModel
 * delivers room data. In debuggable builds, reportDebug posts progress events over HTTP on
 * background threads.
 */
package com.ralvolix.ui.home

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.ralvolix.R
import com.ralvolix.model.GameRoomInfo
import com.ralvolix.model.OddsConfig
import com.ralvolix.model.OddsGroup
import com.ralvolix.viewmodel.GameViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class GameSelectionBottomSheet : Hilt_GameSelectionBottomSheet() {
    /**
     * Scoped to this fragment through viewModels(), so room data is fetched and observed per sheet
     * instance.
     */
    private val viewModel: GameViewModel by viewModels()

    /**
     * Held only in memory, not in arguments; it receives (gameId, category key). It is nulled both
     * on a row tap and in onDestroy, so it runs at most once.
     */
    private var onCategorySelected: ((String, String) -> Unit)? = null
    /**
     * Set by the first row tap and never reset, so any later tap on any row is ignored.
     */
    private var selectionCommitted = false
    /**
     * Filled once in onViewCreated and read by buildCategoryRows on every rebind.
     */
    private var parsedCategories: List<CategoryItem> = emptyList()
    /**
     * Replaced only by a 200 result with data; while it is empty, the shared online count resolves
     * to 0.
     */
    private var fetchedRooms: List<GameRoomInfo> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_game_selection, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as? BottomSheetDialog
        val sheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (sheet != null) {
            // Fixed height of 55% of the screen, opened fully expanded
            val layoutParams = sheet.layoutParams
            // For example, a 2000 px tall screen gives a sheet height of 1100 px.
            layoutParams.height = (resources.displayMetrics.heightPixels * 0.55f).toInt()
            sheet.layoutParams = layoutParams
            val behavior = BottomSheetBehavior.from(sheet)
            // With skipCollapsed, dragging down hides the sheet instead of stopping at a peek
            // height.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // orEmpty turns missing arguments into an empty string, so the single empty check below
        // covers both absent and blank odds.
        val gameId = arguments?.getString(ARG_GAME_ID).orEmpty()
        val oddsJson = arguments?.getString(ARG_ODDS_JSON).orEmpty()
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_categories)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvSubtitle = view.findViewById<TextView>(R.id.tv_subtitle)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)

        ivClose.setOnClickListener { dismiss() }
        recyclerView.layoutManager = LinearLayoutManager(context)
        reportDebug(
            hypothesisId = "C",
            location = "GameSelectionBottomSheet:onViewCreated",
            msg = "玩法弹窗收到参数",
            data = mapOf("gameId" to gameId, "oddsLength" to oddsJson.length)
        )
        tvTitle.text = "请选择要进入的游戏"

        if (oddsJson.isEmpty()) {
            Log.e("GameSelection", "oddsJson is empty for game: $gameId")
            reportDebug(
                hypothesisId = "C",
                location = "GameSelectionBottomSheet:emptyOdds",
                msg = "玩法弹窗收到空参数",
                data = mapOf("gameId" to gameId)
            )
            dismiss()
            return
        }

        try {
            Log.d("GameSelection", "Parsing JSON: $oddsJson")
            val gson = Gson()
            // oddsConfig is treated as nullable, so JSON that parses to null yields an empty group
            // map instead of a crash.
            val oddsConfig = gson.fromJson(oddsJson, OddsConfig::class.java)

            val groups = oddsConfig?.groups ?: emptyMap()
            val parsedGroups = mergeExpectedCategories(gameId, groups)
            // Here the sheet stays open with an empty list and the title replaced by an error
            // text.
            if (parsedGroups.isEmpty()) {
                Log.e("GameSelection", "Backend did not return any groups")
                reportDebug(
                    hypothesisId = "D",
                    location = "GameSelectionBottomSheet:parseEmpty",
                    msg = "后端未返回玩法分类分组",
                    data = mapOf("gameId" to gameId, "oddsPreview" to oddsJson.take(120))
                )
                tvTitle.text = "后端未返回玩法分类"
                return
            }

            // The active group key marks the default category; a key that matches no group marks
            // none.
            val activeGroup = oddsConfig?.activeGroup
            reportDebug(
                hypothesisId = "D",
                location = "GameSelectionBottomSheet:groupsReady",
                msg = "玩法弹窗解析出分组",
                data = mapOf(
                    "gameId" to gameId,
                    "groupKeys" to parsedGroups.joinToString(",") { it.key },
                    "groupCount" to parsedGroups.size,
                    "backendGroupCount" to groups.size
                )
            )
            // The label falls back to the key when the group is null or its label is blank; for
            // example, group "2.8" with label "" becomes label "2.8".
            parsedCategories = parsedGroups.map { (key, group) ->
                CategoryItem(
                    key = key,
                    label = group?.label?.ifBlank { key } ?: key,
                    isDefault = key == activeGroup
                )
            }
            bindRows(gameId, tvSubtitle, recyclerView)
            // miaomiao28 skips both the room fetch and the observer, so its rows never show a
            // count.
            if (supportsGroupCount(gameId)) {
                viewModel.fetchGameRooms(gameId)
                // Rebind once room data arrives so the online count is shown
                viewModel.gameRooms.observe(viewLifecycleOwner) { result ->
                    if (result.code == 200 && !result.data.isNullOrEmpty()) {
                        fetchedRooms = result.data.orEmpty()
                        bindRows(gameId, tvSubtitle, recyclerView)
                    }
                }
            }
        } catch (e: Exception) {
            // A parse or binding error leaves the sheet open with whatever was already bound and
            // shows a toast.
            e.printStackTrace()
            Log.e("GameSelection", "解析玩法配置致命错误: ${e.message}, JSON: $oddsJson")
            reportDebug(
                hypothesisId = "D",
                location = "GameSelectionBottomSheet:exception",
                msg = "玩法弹窗解析异常",
                data = mapOf("gameId" to gameId, "error" to e.message, "oddsPreview" to oddsJson.take(120))
            )
            Toast.makeText(context, "数据解析失败，请检查配置", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Rebuilds every row from the current state and installs a new adapter, rather than notifying
     * changes; the subtitle count always equals rows.size.
     */
    private fun bindRows(gameId: String, subtitleView: TextView, recyclerView: RecyclerView) {
        val rows = buildCategoryRows(gameId)
        subtitleView.text = "共 ${rows.size} 个玩法分类，请选择要进入的分类"
        recyclerView.adapter = object : RecyclerView.Adapter<CategoryRowViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryRowViewHolder {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_game_category_room, parent, false)
                return CategoryRowViewHolder(itemView)
            }

            override fun onBindViewHolder(holder: CategoryRowViewHolder, position: Int) {
                rows[position].also { row ->
                    holder.tvTitle.text = row.title
                    // The icon and its background are chosen per game id; a null background clears
                    // any previous one.
                    holder.ivGameIcon.setImageResource(resolveGameIconRes(gameId))
                    val backgroundRes = resolveGameIconBackgroundRes(gameId)
                    holder.ivGameIcon.background = backgroundRes?.let { ContextCompat.getDrawable(requireContext(), it) }
                    // canada28 gets 5 dp of padding inside its circle background; at a density of
                    // 3.0 that is 15 px per side. Other games get 0.
                    holder.ivGameIcon.setPadding(
                        if (gameId == "canada28") (5 * resources.displayMetrics.density).toInt() else 0,
                        if (gameId == "canada28") (5 * resources.displayMetrics.density).toInt() else 0,
                        if (gameId == "canada28") (5 * resources.displayMetrics.density).toInt() else 0,
                        if (gameId == "canada28") (5 * resources.displayMetrics.density).toInt() else 0
                    )
                    // The prefix, count and suffix are shown or hidden together, following
                    // showOnlineCount.
                    holder.tvPrefix.visibility = if (row.showOnlineCount) View.VISIBLE else View.GONE
                    holder.tvOnlineCount.visibility = if (row.showOnlineCount) View.VISIBLE else View.GONE
                    holder.tvSuffix.visibility = if (row.showOnlineCount) View.VISIBLE else View.GONE
                    if (row.showOnlineCount) {
                        holder.tvPrefix.text = "群人数 "
                        holder.tvOnlineCount.text = row.onlineCount.toString()
                        holder.tvSuffix.text = " 人"
                    }
                    holder.itemView.setOnClickListener {
                        // Only the first tap counts; the callback runs after the sheet is gone
                        if (selectionCommitted) return@setOnClickListener
                        selectionCommitted = true
                        holder.itemView.isEnabled = false
                        reportDebug(
                            hypothesisId = "E",
                            location = "GameSelectionBottomSheet:onCategorySelected",
                            msg = "用户点击玩法分类",
                            data = mapOf("gameId" to gameId, "categoryKey" to row.key, "title" to row.title)
                        )
                        // The callback is copied and the field cleared before dismissing, so
                        // clearing it in onDestroy does not lose this selection and no later path
                        // can run it again.
                        val selectedCallback = onCategorySelected
                        onCategorySelected = null
                        // dismissNow can throw, for example after state is saved; in that case the
                        // sheet is dismissed with dismissAllowingStateLoss instead.
                        val dismissed = runCatching { dismissNow() }.isSuccess
                        if (!dismissed) {
                            dismissAllowingStateLoss()
                        }
                        // Posting defers the callback until after the current click handling and
                        // the dismissal have run.
                        Handler(Looper.getMainLooper()).post {
                            selectedCallback?.invoke(gameId, row.key)
                        }
                    }
                }
            }

            override fun getItemCount(): Int = rows.size
        }
    }

    /**
     * Each row title is the game title and the category label joined by "-"; unknown game ids use
     * a generic title. Every row carries the same online count.
     */
    private fun buildCategoryRows(gameId: String): List<CategoryRowItem> {
        val gameTitle = when (gameId) {
            "hash28" -> "哈希28"
            "canada28" -> "加拿大28"
            "miaomiao28" -> "秒秒28"
            else -> "28彩票"
        }
        val sharedOnlineCount = resolveSharedOnlineCount()
        val supportsOnlineCount = supportsGroupCount(gameId)
        return parsedCategories.map { item ->
            CategoryRowItem(
                key = item.key,
                title = "$gameTitle-${item.label}",
                onlineCount = sharedOnlineCount,
                showOnlineCount = supportsOnlineCount,
                isDefault = item.isDefault
            )
        }
    }

    // Expected keys come first in their fixed order; other backend groups follow, except for miaomiao28
    private fun mergeExpectedCategories(
        gameId: String,
        groups: Map<String, OddsGroup>
    ): List<Map.Entry<String, OddsGroup?>> {
        // Games without a fixed order keep the backend groups in the map's iteration order.
        val expectedKeys = buildExpectedCategoryOrder(gameId) ?: return groups.entries.toList()
        val merged = linkedMapOf<String, OddsGroup?>()
        // Expected keys missing from the backend are skipped. For canada28 with backend keys 3.2,
        // 5.0 and 1.8, the result is 1.8, 3.2, 5.0.
        expectedKeys.forEach { key ->
            if (groups.containsKey(key)) {
                merged[key] = groups[key]
            }
        }
        // miaomiao28 drops any backend key outside its list; with backend keys 2.0 and 5.0, only
        // 2.0 remains.
        if (gameId == "miaomiao28") return merged.entries.toList()
        groups.forEach { (key, group) ->
            if (!merged.containsKey(key)) {
                merged[key] = group
            }
        }
        return merged.entries.toList()
    }

    private fun buildExpectedCategoryOrder(gameId: String): List<String>? {
        return when (gameId) {
            "miaomiao28" -> listOf("2.0", "2.8", "3.2")
            "canada28", "hash28" -> listOf("1.8", "1.88", "2.0", "2.7", "2.8", "3.2")
            else -> null
        }
    }

    // Prefers room 1, otherwise the first room, otherwise 0
    private fun resolveSharedOnlineCount(): Int {
        // For example, rooms with roomNo 2 (10 online) and roomNo 1 (35 online) give 35; with no
        // room 1, the first room's count is used.
        return fetchedRooms.firstOrNull { it.roomNo == 1 }?.onlineCount
            ?: fetchedRooms.firstOrNull()?.onlineCount
            ?: 0
    }

    /**
     * True for every game id except miaomiao28, including unknown ids.
     */
    private fun supportsGroupCount(gameId: String): Boolean {
        return gameId != "miaomiao28"
    }

    /**
     * canada28 and unknown games share the generic icon; canada28 is told apart only by its
     * background and padding.
     */
    private fun resolveGameIconRes(gameId: String): Int {
        return when (gameId) {
            "hash28" -> R.drawable.daily_close_hash28
            "miaomiao28" -> R.drawable.daily_close_miaomiao28
            else -> R.drawable.ic_game
        }
    }

    private fun resolveGameIconBackgroundRes(gameId: String): Int? {
        return if (gameId == "canada28") R.drawable.bg_blue_circle else null
    }

    /**
     * Looks up the row views once per inflated item_game_category_room layout, so binding does not
     * search the view tree again.
     */
    class CategoryRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivGameIcon: ImageView = itemView.findViewById(R.id.iv_game_icon)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_game_title)
        val tvPrefix: TextView = itemView.findViewById(R.id.tv_online_prefix)
        val tvOnlineCount: TextView = itemView.findViewById(R.id.tv_online_count)
        val tvSuffix: TextView = itemView.findViewById(R.id.tv_online_suffix)
    }

    /**
     * One parsed category: the backend key used as the callback value and the label shown to the
     * user.
     */
    private data class CategoryItem(
        val key: String,
        val label: String,
        val isDefault: Boolean
    )

    /**
     * One rendered row; onlineCount is shown only when showOnlineCount is true.
     */
    private data class CategoryRowItem(
        val key: String,
        val title: String,
        val onlineCount: Int,
        val showOnlineCount: Boolean,
        val isDefault: Boolean
    )

    override fun onDestroy() {
        /**
         * Prevents a destroyed sheet from ever invoking the caller's callback.
         */
        onCategorySelected = null
        super.onDestroy()
    }

    // Posts a debug event on a background thread, in debuggable builds only; any failure is ignored
    private fun reportDebug(
        hypothesisId: String,
        location: String,
        msg: String,
        data: Map<String, Any?> = emptyMap()
    ) {
        // With no attached context, the flags default to 0 and nothing is sent.
        val appFlags = context?.applicationInfo?.flags ?: 0
        if ((appFlags and ApplicationInfo.FLAG_DEBUGGABLE) == 0) return
        // Each call starts its own thread so that network I/O stays off the main thread.
        Thread {
            try {
                val payload = JSONObject().apply {
                    put("sessionId", "game-category-popup")
                    put("runId", "pre-fix")
                    put("hypothesisId", hypothesisId)
                    put("location", location)
                    put("msg", "[DEBUG] $msg")
                    put("ts", System.currentTimeMillis())
                    put("data", JSONObject().apply {
                        // Values are put raw; org.json drops a key whose value is null, so a null
                        // exception message leaves out "error".
                        data.forEach { (key, value) -> put(key, value) }
                    })
                }
                val url = URL("http://203.0.113.46:7777/event")
                (url.openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    doOutput = true
                    // The 1.5 second timeouts bound both connecting and waiting for the response.
                    connectTimeout = 1500
                    readTimeout = 1500
                    setRequestProperty("Content-Type", "application/json")
                    outputStream.use { os ->
                        os.write(payload.toString().toByteArray(Charsets.UTF_8))
                    }
                    try {
                        // getInputStream waits for the response, and an error status throws into
                        // the outer catch; disconnect still runs through finally.
                        inputStream.close()
                    } finally {
                        disconnect()
                    }
                }
            } catch (_: Exception) {
            }
        }.start()
    }

    companion object {
        /**
         * Argument keys shared by newInstance and onViewCreated.
         */
        private const val ARG_GAME_ID = "game_id"
        private const val ARG_ODDS_JSON = "odds_json"

        /**
         * Use this to create the sheet: the id and JSON go into arguments, while the callback is
         * set directly on the instance.
         */
        fun newInstance(gameId: String, oddsJson: String, onSelected: (String, String) -> Unit): GameSelectionBottomSheet {
            val fragment = GameSelectionBottomSheet()
            val args = Bundle()
            args.putString(ARG_GAME_ID, gameId)
            args.putString(ARG_ODDS_JSON, oddsJson)
            fragment.arguments = args
            fragment.onCategorySelected = onSelected
            return fragment
        }
    }
}
