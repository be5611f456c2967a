/*
 * Shows a swipe-refreshable list of announcements from GameViewModel, marks each shown item as
 * read, and lets a signed-in user open a comment box for one item and post a comment. A refresh
 * calls fetchAnnouncements, and the announcements observer fills the adapter. If that call fails
 * with a message containing "404", it switches once to fetchLatestAnnouncement. The
 * latestAnnouncement observer acts only while that switch is pending. Comment state lives in
 * activeCommentAnnouncementId, chosen by openCommentComposer, and in commentSubmitting, which
 * publishComment sets and the result observer clears before reloading comments.
 */
package com.ralvolix.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvolix.R
import com.ralvolix.databinding.FragmentAnnouncementListBinding
import com.ralvolix.model.Announcement
import com.ralvolix.utils.AnnouncementReadStore
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.GameViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class AnnouncementListFragment : Hilt_AnnouncementListFragment() {

    private val gameViewModel: GameViewModel by viewModels()

    private var _binding: FragmentAnnouncementListBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView sets _binding to null, so only
     * code running while the view exists may touch it.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: AnnouncementAdapter
    /**
     * Id of the announcement the comment box belongs to; null means none has been opened. No code
     * here resets it to null, so it keeps the last opened id.
     */
    private var activeCommentAnnouncementId: String? = null
    /**
     * True from the moment publishComment sends a request until the first result arrives. It
     * blocks double submits and makes the result observer ignore values it did not ask for, such
     * as the last value LiveData replays to a new observer.
     */
    private var commentSubmitting = false
    /**
     * True only while waiting for the single-announcement fallback. Refresh and both announcement
     * observers reset it.
     */
    private var latestFallbackRequested = false

    @Inject
    lateinit var sessionManager: SessionManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAnnouncementListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fragment fields survive view recreation but the new views start fresh, so the comment
        // box begins hidden and empty on every new view.
        binding.commentComposer.visibility = View.GONE
        binding.etComment.setText("")

        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }

        setupRecyclerView()
        setupCommentComposer()
        observeViewModel()

        binding.swipeRefresh.setColorSchemeColors(0xFF586B96.toInt())
        binding.swipeRefresh.setOnRefreshListener {
            // Closes any open item action panel before reloading, so it does not stay open on a
            // list that is being replaced.
            adapter.closeActionPanel()
            refreshAnnouncements()
        }

        refreshAnnouncements()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restoring saved state can put back text that onViewCreated just cleared, so the text is
        // cleared again when no comment target is set.
        if (activeCommentAnnouncementId == null) {
            binding.commentComposer.visibility = View.GONE
            binding.etComment.setText("")
        }
    }

    private fun setupRecyclerView() {
        // The first callback opens the comment box; the second navigates to the detail screen and
        // passes id, title, content and createdAt as arguments.
        adapter = AnnouncementAdapter(::openCommentComposer) { item ->
            findNavController().navigate(R.id.action_announcements_to_detail, bundleOf(
                AnnouncementDetailFragment.ARG_ANNOUNCEMENT_ID to item.id,
                AnnouncementDetailFragment.ARG_ANNOUNCEMENT_TITLE to item.title,
                AnnouncementDetailFragment.ARG_ANNOUNCEMENT_CONTENT to item.content,
                AnnouncementDetailFragment.ARG_ANNOUNCEMENT_CREATED_AT to item.createdAt))
        }
        binding.recyclerAnnouncements.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@AnnouncementListFragment.adapter
            // With no item animator, submitList and setComments updates appear at once instead of
            // animating.
            itemAnimator = null
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Any drag or fling closes an open action panel.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        this@AnnouncementListFragment.adapter.closeActionPanel()
                    }
                }
            })
        }
    }

    private fun setupCommentComposer() {
        binding.btnSendComment.setOnClickListener { publishComment() }
        // The keyboard's send key does the same as the button. Returning true consumes that
        // action; any other action returns false so it keeps its default handling.
        binding.etComment.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                publishComment()
                true
            } else {
                false
            }
        }
    }

    private fun observeViewModel() {
        gameViewModel.announcements.observe(viewLifecycleOwner) { res ->
            binding.swipeRefresh.isRefreshing = false
            when (res.code) {
                200 -> {
                    latestFallbackRequested = false
                    // Null data is treated as an empty list, which shows the empty view.
                    val announcements = res.data.orEmpty()
                    AnnouncementReadStore.markRead(requireContext(), announcements)
                    adapter.submitList(announcements)
                    binding.tvEmpty.visibility =
                        if (announcements.isNotEmpty()) View.GONE else View.VISIBLE
                }

                else -> {
                    // The list endpoint may be missing; fall back to the latest announcement once
                    if (!latestFallbackRequested && res.message.contains("404", ignoreCase = true)) {
                        latestFallbackRequested = true
                        gameViewModel.fetchLatestAnnouncement()
                    } else {
                        adapter.submitList(emptyList())
                        binding.tvEmpty.visibility = View.VISIBLE
                        Toast.makeText(context, "公告加载失败: ${res.message}", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }

        gameViewModel.latestAnnouncement.observe(viewLifecycleOwner) { res ->
            if (!latestFallbackRequested) return@observe

            binding.swipeRefresh.isRefreshing = false
            latestFallbackRequested = false
            when (res.code) {
                200 -> {
                    // A 200 response with no announcement counts as a failure.
                    val latest = res.data
                    if (latest != null) {
                        AnnouncementReadStore.markRead(requireContext(), listOf(latest))
                        adapter.submitList(listOf(latest))
                        binding.tvEmpty.visibility = View.GONE
                    } else {
                        adapter.submitList(emptyList())
                        binding.tvEmpty.visibility = View.VISIBLE
                        Toast.makeText(context, "公告加载失败: ${res.message}", Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                else -> {
                    adapter.submitList(emptyList())
                    binding.tvEmpty.visibility = View.VISIBLE
                    Toast.makeText(context, "公告加载失败: ${res.message}", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

        gameViewModel.announcementComments.observe(viewLifecycleOwner) { res ->
            val announcementId = activeCommentAnnouncementId ?: return@observe
            if (res.code != 200) return@observe
            adapter.setComments(announcementId, res.data.orEmpty())
        }

        gameViewModel.announcementCommentResult.observe(viewLifecycleOwner) { res ->
            if (!commentSubmitting) return@observe

            commentSubmitting = false
            binding.btnSendComment.isEnabled = true
            binding.btnSendComment.text = "发送"

            val announcementId = activeCommentAnnouncementId
            // && binds tighter than ||, so this reads as: the code is neither 200 nor 201, or no
            // target id is set. Both 200 and 201 count as success.
            if (res.code != 200 && res.code != 201 || announcementId == null) {
                val message = res.message.takeIf { it.isNotBlank() } ?: "评论发布失败"
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                return@observe
            }

            binding.etComment.setText("")
            hideCommentComposer()
            // The box closes, and the comments are fetched again so the new comment appears
            // through the announcementComments observer.
            gameViewModel.fetchAnnouncementComments(announcementId)
            Toast.makeText(context, "评论已发布", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openCommentComposer(item: Announcement) {
        // Without a non-blank token the user is sent to login. The comment box stays closed and
        // the active id does not change.
        if (sessionManager.fetchAuthToken().isNullOrBlank()) {
            findNavController().navigate(R.id.nav_login)
            return
        }

        activeCommentAnnouncementId = item.id
        gameViewModel.fetchAnnouncementComments(item.id)
        binding.commentComposer.visibility = View.VISIBLE
        binding.etComment.requestFocus()
        // post delays the keyboard request until after the pending layout, so the box is already
        // visible when showSoftInput runs.
        binding.etComment.post {
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.etComment, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun publishComment() {
        val announcementId = activeCommentAnnouncementId
        val content = binding.etComment.text.toString().trim()
        if (announcementId.isNullOrBlank()) {
            Toast.makeText(context, "公告信息无效", Toast.LENGTH_SHORT).show()
            return
        }
        if (content.isBlank()) {
            Toast.makeText(context, "请输入评论", Toast.LENGTH_SHORT).show()
            return
        }
        // This check runs after the id and text checks, so an empty input still shows its toast
        // while a send is in progress.
        if (commentSubmitting) return

        commentSubmitting = true
        binding.btnSendComment.isEnabled = false
        binding.btnSendComment.text = "发送中"
        // The announcementCommentResult observer re-enables the button and resets its label when
        // the result arrives.
        gameViewModel.createAnnouncementComment(announcementId, content)
    }

    private fun hideCommentComposer() {
        // Called both from the result observer and from onDestroyView, so it returns early when no
        // view exists.
        if (_binding == null) return

        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etComment.windowToken, 0)
        binding.etComment.clearFocus()
        binding.commentComposer.visibility = View.GONE
    }

    private fun refreshAnnouncements() {
        // Cleared so that a fresh 404 on this refresh can start the fallback again.
        latestFallbackRequested = false
        gameViewModel.fetchAnnouncements()
    }

    override fun onDestroyView() {
        if (_binding != null) {
            // Hides the keyboard while the EditText's window token is still available.
            hideCommentComposer()
        }
        super.onDestroyView()
        // Cleared after super so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }
}
