/*
 * Shows the chat tab: support accounts see their user chat sessions, and other users see the list
 * of available support agents, above a fixed announcements menu with an unread badge. Data comes
 * from the shared activity-scoped view models through LiveData observers set up in onViewCreated.
 * A main-thread Handler re-runs the fetch while the fragment is resumed. The account type is read
 * from SessionManager on each check, so it decides both what is fetched and which observer updates
 * the list. Picking an agent starts a selection request, and its answer is what opens the
 * conversation screen.
 */
package com.ralvolix.ui.chat

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvolix.R
import com.ralvolix.databinding.FragmentChatBinding
import com.ralvolix.databinding.ItemChatFixedMenuBinding
import com.ralvolix.model.Announcement
import com.ralvolix.utils.AnnouncementReadStore
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.GameViewModel
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ChatFragment : Hilt_ChatFragment() {

    private var _binding: FragmentChatBinding? = null
    /**
     * Throws once the view is destroyed, so code that can run after onDestroyView checks _binding
     * first, as refreshTask does.
     */
    private val binding get() = _binding!!

    private val viewModel: UserViewModel by activityViewModels()
    private val gameViewModel: GameViewModel by activityViewModels()
    private lateinit var adapter: ChatAdapter
    private var announcementMenuBinding: ItemChatFixedMenuBinding? = null
    private var currentAnnouncements: List<Announcement> = emptyList()

    @Inject
    lateinit var sessionManager: SessionManager

    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Stays null until the first successful session list arrives, so that first load never plays a
     * sound. For example, a snapshot of 3 followed by a total of 5 plays the sound; a later total
     * of 2 plays nothing and lowers the snapshot to 2.
     */
    private var unreadSnapshot: Int? = null

    // Polls chat sessions (support accounts) or available agents (users) while the view is alive
    private val refreshTask = object : Runnable {
        // Runs on the main looper and stops once the view is gone. It only reschedules itself
        // while an auth token exists, so logging out ends the loop. Support accounts poll every 4
        // s and users every 10 s, and the account type is read again on each run.
        override fun run() {
            if (_binding == null) return
            if (sessionManager.fetchAuthToken() != null) {
                if (isSupportAccount()) {
                    viewModel.fetchChatSessions()
                    refreshHandler.postDelayed(this, 4000L)
                } else {
                    viewModel.fetchSupportAgents()
                    refreshHandler.postDelayed(this, 10000L)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Redirects before any list, menu or observer is set up. refreshTask checks the token as
        // well, so the later onResume post does nothing without one.
        if (sessionManager.fetchAuthToken() == null) {
            findNavController().navigate(R.id.nav_login)
            return
        }

        setupRecyclerView()
        setupTopMenus()
        observeViewModel()

        if (isSupportAccount()) {
            viewModel.fetchChatSessions()
        } else {
            viewModel.fetchSupportAgents()
        }
        gameViewModel.fetchAnnouncements()
    }

    private fun setupTopMenus() {
        // Clears the container so that only the menus added here are shown.
        binding.topMenuContainer.removeAllViews()

        announcementMenuBinding = addTopMenu(
            title = "公告通知",
            subtitle = "查看平台最新公告",
            iconRes = R.drawable.chat_announcement,
        ) {
            // Marks every announcement loaded so far as read and redraws the badge before leaving,
            // so it shows zero at once.
            AnnouncementReadStore.markRead(requireContext(), currentAnnouncements)
            renderAnnouncementUnreadCount()
            findNavController().navigate(R.id.nav_announcements)
        }
    }

    private fun addTopMenu(
        title: String,
        subtitle: String,
        iconRes: Int,
        onClick: () -> Unit,
    ): ItemChatFixedMenuBinding {
        // Inflated without attaching and then added by hand, so the returned binding can be kept
        // for later badge updates.
        val itemBinding = ItemChatFixedMenuBinding.inflate(layoutInflater, binding.topMenuContainer, false)
        itemBinding.tvMenuTitle.text = title
        itemBinding.tvMenuSubtitle.text = subtitle
        itemBinding.ivMenuIcon.setImageResource(iconRes)
        itemBinding.root.setOnClickListener { onClick() }
        binding.topMenuContainer.addView(itemBinding.root)
        return itemBinding
    }

    private fun setupRecyclerView() {
        // Agent rows only request a selection; the conversation opens later from the
        // supportAgentSelection observer. Every other row is an existing session and opens
        // straight away.
        adapter = ChatAdapter { item ->
            if (item.kind == "agent") {
                viewModel.selectSupportAgent(item.id)
            } else {
                openConversation(item.id, item.title)
            }
        }
        binding.recyclerChats.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerChats.adapter = adapter
    }

    private fun observeViewModel() {
        // Responses other than 200 are ignored, so the previous announcements and badge stay as
        // they were.
        gameViewModel.announcements.observe(viewLifecycleOwner) { response ->
            if (response.code == 200) {
                currentAnnouncements = response.data ?: emptyList()
                renderAnnouncementUnreadCount()
            }
        }

        viewModel.chatSessions.observe(viewLifecycleOwner) { response ->
            if (response == null || response.code == 0) return@observe
            if (!isSupportAccount()) {
                adapter.submitList(emptyList())
                binding.tvEmpty.visibility = View.GONE
                return@observe
            }
            if (response.code == 200 && response.data != null) {
                val items = response.data.map { session ->
                    ChatItem(
                        id = session.id,
                        title = formatUserIdentity(session.userName, session.userId),
                        subtitle = session.lastMessage.ifBlank { "等待用户咨询" },
                        iconRes = R.drawable.chat_online_service,
                        unreadCount = session.unreadCount,
                        isOfficial = false,
                        avatarUrl = session.userAvatarUrl,
                    )
                }
                // Sums the unread counts across all sessions. The sound only plays when that total
                // rises compared with the previous successful poll.
                val unreadTotal = items.sumOf { it.unreadCount }
                val previousUnread = unreadSnapshot
                if (previousUnread != null && unreadTotal > previousUnread) {
                    playIncomingSound()
                }
                unreadSnapshot = unreadTotal
                adapter.submitList(items)
                binding.tvEmpty.text = "暂无用户咨询"
                binding.tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            } else {
                adapter.submitList(emptyList())
                binding.tvEmpty.visibility = View.VISIBLE
                Toast.makeText(context, "会话列表加载失败: ${response.message}", Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.supportAgents.observe(viewLifecycleOwner) { response ->
            if (isSupportAccount()) return@observe
            // Codes below 400 that are not a usable 200 leave the current list untouched.
            if (response != null && response.code == 200 && response.data != null) {
                val items = response.data.map { agent ->
                    ChatItem(
                        id = agent.id,
                        title = agent.name,
                        subtitle = "点击开始聊天",
                        iconRes = R.drawable.chat_online_service,
                        kind = "agent",
                        avatarUrl = agent.avatarUrl,
                    )
                }
                adapter.submitList(items)
                binding.tvEmpty.text = "暂无客服"
                binding.tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            } else if (response != null && response.code >= 400) {
                adapter.submitList(emptyList())
                binding.tvEmpty.text = "客服列表加载失败"
                binding.tvEmpty.visibility = View.VISIBLE
                Toast.makeText(
                    context,
                    response.message.ifBlank { "客服列表加载失败" },
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }

        viewModel.supportAgentSelection.observe(viewLifecycleOwner) { response ->
            if (isSupportAccount()) return@observe
            if (response == null || response.code == 0) return@observe
            if (response.code == 200 && response.data != null) {
                val selection = response.data
                // Clears the stored selection before navigating. LiveData hands its latest value
                // to each new observer, so a selection left in place could open the conversation
                // again when this view is recreated.
                viewModel.clearSupportAgentSelection()
                openConversation(selection.id, selection.supportName.ifBlank { "客服" })
            } else if (response.code >= 400) {
                Toast.makeText(
                    context,
                    response.message.ifBlank { "该客服当前不可用" },
                    Toast.LENGTH_SHORT,
                ).show()
                viewModel.clearSupportAgentSelection()
                viewModel.fetchSupportAgents()
            }
        }
    }

    /**
     * The session id and title are passed to the conversation destination under these two argument
     * keys.
     */
    private fun openConversation(sessionId: String, title: String) {
        findNavController().navigate(
            R.id.nav_support_conversation,
            bundleOf(
                "sessionId" to sessionId,
                "conversationTitle" to title,
            ),
        )
    }

    private fun playIncomingSound() {
        // MediaPlayer.create returns null when the sound cannot be prepared, and then nothing
        // plays. The player releases itself when playback completes.
        val player = MediaPlayer.create(requireContext(), R.raw.support_notification)
        player?.setOnCompletionListener { it.release() }
        player?.start()
    }

    private fun formatUserIdentity(userName: String, userId: String): String {
        // Joins the name and the id into one title line, with two spaces between them.
        return "$userName  UUID: $userId"
    }

    /**
     * The comparison ignores case. Any other user type, null included, is treated as a regular
     * user.
     */
    private fun isSupportAccount(): Boolean =
        sessionManager.fetchUserType().equals("support", ignoreCase = true)

    override fun onResume() {
        super.onResume()
        renderAnnouncementUnreadCount()
        gameViewModel.fetchAnnouncements()
        // Removing the callback before posting keeps a single polling chain running. post runs the
        // first fetch right away.
        refreshHandler.removeCallbacks(refreshTask)
        refreshHandler.post(refreshTask)
    }

    override fun onPause() {
        // Stops polling while the fragment is not in the foreground.
        refreshHandler.removeCallbacks(refreshTask)
        super.onPause()
    }

    override fun onDestroyView() {
        refreshHandler.removeCallbacks(refreshTask)
        // Cleared so that renderAnnouncementUnreadCount returns early instead of touching views
        // that are gone.
        announcementMenuBinding = null
        _binding = null
        super.onDestroyView()
    }

    private fun renderAnnouncementUnreadCount() {
        val itemBinding = announcementMenuBinding ?: return
        // The badge is hidden at zero and capped in its text, so 150 unread shows "99+" and 7
        // shows "7".
        val unreadCount = AnnouncementReadStore.unreadCount(requireContext(), currentAnnouncements)
        itemBinding.tvMenuUnreadCount.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
        itemBinding.tvMenuUnreadCount.text = if (unreadCount > 99) "99+" else unreadCount.toString()
    }
}
