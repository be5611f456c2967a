/*
 * Shows a paged list of a game room's members, with the game type and room number taken from the
 * fragment arguments. requestPage marks a load in progress and asks GameViewModel for a page of 30
 * members. Results arrive through the roomMembers observer, which appends them to loadedMembers,
 * redraws the whole list and updates the status text. Scrolling near the bottom asks for the next
 * page, and isLoading and hasMore stop repeat or extra requests. The room group views are hidden,
 * so only the service container is filled.
 */
package com.ralvolix.ui.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.imageview.ShapeableImageView
import com.ralvolix.R
import com.ralvolix.model.RoomMember
import com.ralvolix.utils.UserDisplayUtils
import com.ralvolix.viewmodel.GameViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class RoomMembersFragment : Hilt_RoomMembersFragment() {
    private val viewModel: GameViewModel by viewModels()

    private var currentGameType: String = "canada28"
    private var currentRoomNo: Int = 1
    private var currentPage: Int = 1
    /**
     * Set by requestPage and cleared only in the roomMembers observer, so a response that never
     * arrives blocks further scroll loads.
     */
    private var isLoading = false
    private var hasMore = true
    private val loadedMembers = arrayListOf<RoomMember>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_room_members, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentGameType = arguments?.getString("gameType") ?: "canada28"
        // getInt already falls back to 1 when the key is absent; the elvis only covers missing
        // arguments.
        currentRoomNo = arguments?.getInt("roomNo", 1) ?: 1

        view.findViewById<View>(R.id.iv_back).setOnClickListener { findNavController().popBackStack() }

        val serviceTitle = view.findViewById<TextView>(R.id.tv_service_group_title)
        val serviceContainer = view.findViewById<LinearLayout>(R.id.ll_service_members)
        val scrollView = view.findViewById<NestedScrollView>(R.id.nsv_members)
        val loadState = view.findViewById<TextView>(R.id.tv_member_load_state)

        view.findViewById<TextView>(R.id.tv_room_group_title).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.ll_room_members).visibility = View.GONE

        viewModel.roomMembers.observe(viewLifecycleOwner) { envelope ->
            val page = envelope.data
            if (envelope.code == 200 && page != null) {
                // A first-page response replaces the list instead of appending to it, so a reload
                // does not duplicate rows.
                if (page.page <= 1) {
                    loadedMembers.clear()
                    serviceContainer.removeAllViews()
                }
                loadedMembers.addAll(page.items)
                currentPage = page.page
                hasMore = page.hasMore
                isLoading = false

                serviceTitle.text = "成员（${page.total}人）"
                // Every response rebuilds all rows, so after page 3 of 30 the full 90 rows are
                // inflated again.
                renderMemberGroup(serviceContainer, loadedMembers, "当前房间暂无成员")

                updateLoadState(loadState)
            } else {
                isLoading = false
                serviceTitle.text = "成员（0人）"
                renderEmpty(serviceContainer, "房间成员加载失败")
                loadState.text = "加载失败，下拉重试"
            }
        }

        // Load the next page once the scroll position comes near the bottom of the content
        scrollView.setOnScrollChangeListener { v: NestedScrollView, _, scrollY, _, _ ->
            val child = v.getChildAt(0) ?: return@setOnScrollChangeListener
            // Example: content 2000 px, viewport 800 px, density 2 gives 2000 - 800 - 48 = 1152,
            // so any scrollY of 1152 or more triggers a load.
            val threshold = child.measuredHeight - v.measuredHeight - dp(24)
            if (!isLoading && hasMore && scrollY >= threshold) {
                requestPage(currentPage + 1, loadState)
            }
        }

        requestPage(1, loadState)
    }

    private fun renderMemberGroup(container: LinearLayout, members: List<RoomMember>, emptyText: String) {
        // Clearing first lets callers pass the full accumulated list each time.
        container.removeAllViews()
        if (members.isEmpty()) {
            renderEmpty(container, emptyText)
            return
        }
        members.forEach { member ->
            val item = layoutInflater.inflate(R.layout.item_room_member, container, false)
            val ivAvatar = item.findViewById<ShapeableImageView>(R.id.iv_member_avatar)
            val tvFallback = item.findViewById<TextView>(R.id.tv_member_avatar_fallback)
            // Every member gets the same badge text, whatever the member data holds.
            item.findViewById<TextView>(R.id.tv_member_badge).text = "普通会员"
            item.findViewById<TextView>(R.id.tv_member_name).text = UserDisplayUtils.maskName(member.name)
            UserDisplayUtils.loadAvatar(ivAvatar, member.avatarUrl, tvFallback)
            container.addView(item)
        }
    }

    private fun renderEmpty(container: LinearLayout, text: String) {
        container.removeAllViews()
        val empty = TextView(requireContext()).apply {
            this.text = text
            setTextColor(ContextCompat.getColor(requireContext(), R.color.text_gray))
            textSize = 13f
            setPadding(0, 12, 0, 12)
        }
        container.addView(empty)
    }

    private fun requestPage(page: Int, loadStateView: TextView) {
        isLoading = true
        // Page 1 resets paging state before the request, so a reload starts with hasMore true.
        if (page <= 1) {
            currentPage = 1
            hasMore = true
            loadedMembers.clear()
        }
        loadStateView.text = "加载中..."
        viewModel.fetchRoomMembers(currentGameType, currentRoomNo, page, 30)
    }

    private fun updateLoadState(loadStateView: TextView) {
        loadStateView.visibility = View.VISIBLE
        loadStateView.text = when {
            // This is checked first, so an empty result shows this text even when hasMore is true.
            loadedMembers.isEmpty() -> "暂无更多成员"
            hasMore -> "下拉加载更多"
            else -> "已加载全部"
        }
    }

    /**
     * Truncates toward zero: 24 at density 2.75 is 66.0, giving 66 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
