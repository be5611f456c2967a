/*
 * Shows one announcement's title, body and publish time, all read from the fragment arguments, and
 * lists and posts its comments through GameViewModel. onViewCreated fills those fields and sets up
 * the comment list. It shows the comment input or a login prompt depending on whether a session
 * token exists, then registers observers before asking for comments. observeComments handles two
 * LiveData streams: the comment list, and the result of posting a comment, which restores the send
 * button and refetches the list on success. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.ralvolix.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvolix.R
import com.ralvolix.databinding.FragmentAnnouncementDetailBinding
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.GameViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class AnnouncementDetailFragment : Hilt_AnnouncementDetailFragment() {

    private var _binding: FragmentAnnouncementDetailBinding? = null
    /**
     * Throws if used after onDestroyView clears _binding; the observers use viewLifecycleOwner, so
     * their callbacks stop with the view.
     */
    private val binding get() = _binding!!
    /**
     * viewModels() scopes the view model to this fragment, so its LiveData outlives configuration
     * changes but not the fragment itself.
     */
    private val gameViewModel: GameViewModel by viewModels()
    private val commentsAdapter = AnnouncementCommentAdapter()

    @Inject lateinit var sessionManager: SessionManager

    /**
     * Read once on first access; a missing argument gives an empty string, which later blocks both
     * fetching and posting.
     */
    private val announcementId: String by lazy {
        arguments?.getString(ARG_ANNOUNCEMENT_ID).orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAnnouncementDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener { findNavController().popBackStack() }

        // Falls back to a fixed heading when the title argument is absent or blank.
        binding.tvTitle.text = arguments?.getString(ARG_ANNOUNCEMENT_TITLE)
            .orEmpty()
            .ifBlank { "公告详情" }
        binding.tvContent.text = arguments?.getString(ARG_ANNOUNCEMENT_CONTENT).orEmpty()
        binding.tvPublishTime.text = formatPublishTime(arguments?.getString(ARG_ANNOUNCEMENT_CREATED_AT))

        binding.recyclerComments.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerComments.adapter = commentsAdapter
        binding.recyclerComments.isNestedScrollingEnabled = false

        // Login is judged only by a non-blank stored auth token, checked each time the view is
        // created.
        val isLoggedIn = !sessionManager.fetchAuthToken().isNullOrBlank()
        binding.layoutCommentInput.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
        binding.tvLoginToComment.visibility = if (isLoggedIn) View.GONE else View.VISIBLE
        binding.tvLoginToComment.setOnClickListener {
            findNavController().navigate(R.id.nav_login)
        }
        binding.btnSendComment.setOnClickListener { publishComment() }

        observeComments()
        // Without an id no request is made, and the empty label shows a fixed message instead.
        if (announcementId.isNotBlank()) {
            gameViewModel.fetchAnnouncementComments(announcementId)
        } else {
            binding.tvCommentsEmpty.visibility = View.VISIBLE
            binding.tvCommentsEmpty.text = "暂时无法加载评论"
        }
    }

    private fun observeComments() {
        // Any code other than 200 counts as a failure; the empty label then becomes a retry
        // control that shows progress and refetches the same id.
        gameViewModel.announcementComments.observe(viewLifecycleOwner) { res ->
            binding.progressComments.visibility = View.GONE
            if (res.code == 200) {
                val comments = res.data.orEmpty()
                commentsAdapter.submitList(comments)
                binding.tvCommentCount.text = "评论 (${comments.size})"
                binding.tvCommentsEmpty.visibility = if (comments.isEmpty()) View.VISIBLE else View.GONE
                binding.tvCommentsEmpty.text = "暂无评论"
                // Clears a retry listener left by an earlier failed load.
                binding.tvCommentsEmpty.setOnClickListener(null)
            } else {
                binding.tvCommentsEmpty.visibility = View.VISIBLE
                binding.tvCommentsEmpty.text = "评论加载失败，点击重试"
                binding.tvCommentsEmpty.setOnClickListener {
                    binding.progressComments.visibility = View.VISIBLE
                    gameViewModel.fetchAnnouncementComments(announcementId)
                }
            }
        }

        // The button is restored first in every case, so a failed post can be sent again; success
        // accepts either 201 or 200.
        gameViewModel.announcementCommentResult.observe(viewLifecycleOwner) { res ->
            binding.btnSendComment.isEnabled = true
            binding.btnSendComment.text = "发送"
            if (res.code == 201 || res.code == 200) {
                binding.etComment.setText("")
                Toast.makeText(context, "评论已发布", Toast.LENGTH_SHORT).show()
                // Refetching makes the list observer update both the list and the count.
                gameViewModel.fetchAnnouncementComments(announcementId)
            } else {
                Toast.makeText(context, res.message.ifBlank { "评论发布失败" }, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Checks run in order: missing id, then blank text after trimming, then length over 500; for
     * example, 501 characters is rejected before any request.
     */
    private fun publishComment() {
        val content = binding.etComment.text.toString().trim()
        if (announcementId.isBlank()) {
            Toast.makeText(context, "公告信息无效", Toast.LENGTH_SHORT).show()
            return
        }
        if (content.isBlank()) {
            Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show()
            return
        }
        if (content.length > 500) {
            Toast.makeText(context, "评论不能超过 500 个字符", Toast.LENGTH_SHORT).show()
            return
        }
        // Stays disabled until the result observer restores it, so one tap sends at most one
        // request at a time.
        binding.btnSendComment.isEnabled = false
        binding.btnSendComment.text = "发送中"
        gameViewModel.createAnnouncementComment(announcementId, content)
    }

    /**
     * Null or blank input gives an empty string. Text with an offset is shifted to Asia/Shanghai
     * time and shown to the second; text that fails to parse goes to the raw fallback.
     */
    private fun formatPublishTime(raw: String?): String {
        if (raw.isNullOrBlank()) return ""
        return try {
            val dt = OffsetDateTime.parse(raw).atZoneSameInstant(ZoneId.of("Asia/Shanghai"))
            "${dt.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))} 发布"
        } catch (_: Exception) {
            // Unparseable timestamp: strip the ISO separators and fraction from the raw text instead
            "${raw.replace("T", " ").substringBefore(".").removeSuffix("Z")} 发布"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to the destroyed view hierarchy.
        _binding = null
    }

    /**
     * Bundle keys the caller must supply; only the id is needed for loading and posting comments.
     */
    companion object {
        const val ARG_ANNOUNCEMENT_ID = "announcementId"
        const val ARG_ANNOUNCEMENT_TITLE = "announcementTitle"
        const val ARG_ANNOUNCEMENT_CONTENT = "announcementContent"
        const val ARG_ANNOUNCEMENT_CREATED_AT = "announcementCreatedAt"
    }
}
