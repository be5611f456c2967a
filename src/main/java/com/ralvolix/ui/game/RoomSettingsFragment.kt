/*
 * The fragment shows settings for one game room: navigation shortcuts, a member preview, and a
 * three-way picker for the hot/cold statistics period. onViewCreated reads the game type and room
 * number, wires the clicks, starts observing the view model's roomMembers and gameSettings, and
 * then starts both fetches. Picking a period changes the highlight at once and, if the period
 * differs from the loaded settings, sends a copy of the settings with the new value. The next
 * gameSettings emission either confirms that save or puts the highlight back. The fields
 * currentGameSettings and isSavingSettings are shared between the click path and the observer.
 */
package com.ralvolix.ui.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ralvolix.R
import com.ralvolix.model.GameSettings
import com.ralvolix.model.RoomMember
import com.ralvolix.utils.UserDisplayUtils
import com.ralvolix.viewmodel.GameViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class RoomSettingsFragment : Hilt_RoomSettingsFragment() {

    private val viewModel: GameViewModel by viewModels()
    private var currentGameType: String = "canada28"
    private var currentRoomNo: Int = 1
    /**
     * Starts at 50 to match the middle button; it is replaced by the loaded period once settings
     * arrive.
     */
    private var selectedHotStatPeriod: Int = 50
    /**
     * Stays null until a successful settings response for this game type; while it is null,
     * saveHotStatPeriod sends nothing.
     */
    private var currentGameSettings: GameSettings? = null
    /**
     * Set just before an update is sent, so the next gameSettings emission is treated as the save
     * result and shows a toast; that emission clears it.
     */
    private var isSavingSettings: Boolean = false

    // Only these game types have group rooms with members and support agents
    private val hasGroupRoom: Boolean
        get() = currentGameType == "canada28" || currentGameType == "hash28"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_room_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments, this falls back to canada28, room 1.
        currentGameType = arguments?.getString("gameType") ?: "canada28"
        currentRoomNo = arguments?.getInt("roomNo", 1) ?: 1

        view.findViewById<View>(R.id.iv_back).setOnClickListener {
            findNavController().popBackStack()
        }
        // For game types without a group room, the tap does nothing even though the view still
        // receives it.
        view.findViewById<TextView>(R.id.tv_member_count).setOnClickListener {
            if (!hasGroupRoom) return@setOnClickListener
            findNavController().navigate(R.id.nav_room_members, buildRoomBundle())
        }
        view.findViewById<View>(R.id.ll_setting_service).setOnClickListener {
            if (!hasGroupRoom) return@setOnClickListener
            findNavController().navigate(R.id.nav_support_agents)
        }
        view.findViewById<View>(R.id.ll_setting_recharge).setOnClickListener {
            findNavController().navigate(R.id.nav_recharge)
        }
        view.findViewById<View>(R.id.ll_setting_withdraw).setOnClickListener {
            findNavController().navigate(R.id.nav_withdraw)
        }
        view.findViewById<View>(R.id.ll_setting_trend).setOnClickListener {
            findNavController().navigate(
                R.id.nav_draw_history,
                Bundle().apply {
                    putString("gameType", currentGameType)
                    putString("initialTab", "history")
                }
            )
        }
        view.findViewById<View>(R.id.ll_setting_bet_record).setOnClickListener {
            findNavController().navigate(R.id.nav_history)
        }

        val statViews = listOf<TextView>(
            view.findViewById(R.id.tv_stat_30),
            view.findViewById(R.id.tv_stat_50),
            view.findViewById(R.id.tv_stat_100)
        )
        statViews.forEachIndexed { index, statView ->
            statView.setOnClickListener {
                // Button position maps to period: 0 gives 30, 1 gives 50, and 2 gives 100.
                val period = when (index) {
                    0 -> 30
                    1 -> 50
                    else -> 100
                }
                // The highlight moves before the save finishes; if the save fails, the observer
                // moves it back.
                updateStatSelection(statViews, period)
                saveHotStatPeriod(period)
            }
        }

        // The observers are attached before the fetches below start.
        observeViewModel(view)

        view.findViewById<View>(R.id.ll_member_section).visibility =
            if (!hasGroupRoom) View.GONE else View.VISIBLE
        if (hasGroupRoom) {
            // Asks for page 1 with 12 items, which matches the 12-item cap in renderMemberPreview.
            viewModel.fetchRoomMembers(currentGameType, currentRoomNo, 1, 12)
        }
        viewModel.fetchGameSettings(currentGameType)
    }

    private fun observeViewModel(root: View) {
        val container = root.findViewById<LinearLayout>(R.id.ll_member_preview)
        val countView = root.findViewById<TextView>(R.id.tv_member_count)
        val statViews = listOf<TextView>(
            root.findViewById(R.id.tv_stat_30),
            root.findViewById(R.id.tv_stat_50),
            root.findViewById(R.id.tv_stat_100)
        )

        viewModel.roomMembers.observe(viewLifecycleOwner) { response ->
            if (response.code == 200 && response.data != null) {
                renderMemberPreview(container, response.data.items)
                // The count comes from the server total, so it can be larger than the number of
                // avatars shown.
                countView.text = "共 ${response.data.total} 人"
            } else {
                container.removeAllViews()
                countView.text = "成员加载失败"
            }
        }

        viewModel.gameSettings.observe(viewLifecycleOwner) { response ->
            if (response.code == 200 && response.data != null && response.data.gameId == currentGameType) {
                currentGameSettings = response.data
                // Clamping turns a stored 20 into 30 and 200 into 100; a value such as 70 is kept
                // and highlights the 50 button.
                selectedHotStatPeriod = response.data.hotStatPeriod.coerceIn(30, 100)
                updateStatSelection(statViews, selectedHotStatPeriod)
                if (isSavingSettings) {
                    isSavingSettings = false
                    Toast.makeText(requireContext(), "冷热统计期数已保存", Toast.LENGTH_SHORT).show()
                }
            } else if (isSavingSettings) {
                isSavingSettings = false
                Toast.makeText(
                    requireContext(),
                    response.message.takeIf { it.isNotBlank() } ?: "保存设置失败",
                    Toast.LENGTH_SHORT
                ).show()
                // Revert the selection to the last known saved value
                updateStatSelection(statViews, currentGameSettings?.hotStatPeriod ?: selectedHotStatPeriod)
            }
        }
    }

    private fun updateStatSelection(statViews: List<TextView>, period: Int) {
        // Also records the period as the current selection, so reverting updates the field as
        // well.
        selectedHotStatPeriod = period
        // Any period other than 30 or 100 selects the middle button.
        val selectedIndex = when (period) {
            30 -> 0
            100 -> 2
            else -> 1
        }
        statViews.forEachIndexed { index, view ->
            val selected = index == selectedIndex
            view.setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (selected) R.drawable.bg_blue_rounded_small else R.drawable.bg_gray_outline_rounded
                )
            )
            view.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (selected) R.color.white else R.color.text_gray
                )
            )
        }
    }

    private fun saveHotStatPeriod(period: Int) {
        // Does nothing until settings have loaded, and does nothing when the period is unchanged,
        // so no toast appears in either case.
        val settings = currentGameSettings ?: return
        if (settings.hotStatPeriod == period) return
        isSavingSettings = true
        viewModel.updateGameSettings(settings.copy(hotStatPeriod = period))
    }

    private fun renderMemberPreview(container: LinearLayout, members: List<RoomMember>) {
        container.removeAllViews()
        // Shows at most 12 avatars, whatever the size of the list.
        members.take(12).forEach { member ->
            val itemView = layoutInflater.inflate(R.layout.item_room_member_preview, container, false)
            UserDisplayUtils.loadAvatar(
                itemView.findViewById(R.id.iv_member_avatar),
                member.avatarUrl,
                itemView.findViewById(R.id.tv_member_avatar_fallback)
            )
            container.addView(itemView)
        }
        // An empty list shows a placeholder message instead of avatars.
        if (members.isEmpty()) {
            val empty = TextView(requireContext()).apply {
                text = "当前房间暂无成员"
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_gray))
                textSize = 13f
            }
            container.addView(empty)
        }
    }

    /**
     * Carries the game type and room number to the members screen.
     */
    private fun buildRoomBundle() = Bundle().apply {
        putString("gameType", currentGameType)
        putInt("roomNo", currentRoomNo)
    }
}
