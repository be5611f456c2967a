/*
 * Runs a support chat screen that shows one conversation, polls it for new messages and sends
 * text, emoji, quick-reply and image messages through the activity-scoped UserViewModel. If no
 * session id arrives in the arguments, it fetches the session list and adopts the first session
 * before polling starts. Each request's result comes back through a LiveData observer registered
 * in observeViewModel, and those observers refresh the title, the message list and the buttons.
 * Polling runs on a main-thread Handler between onResume and onPause. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.ralvolix.ui.chat

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvolix.R
import com.ralvolix.databinding.FragmentSupportConversationBinding
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.UserViewModel
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream
import java.io.IOException
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SupportConversationFragment : Hilt_SupportConversationFragment() {
    private var _binding: FragmentSupportConversationBinding? = null
    /**
     * Throws if read after onDestroyView, which is why the polling task checks _binding instead.
     */
    private val binding get() = _binding!!
    /**
     * Shared with the activity, so LiveData may still hold results from an earlier visit; the
     * session-id checks and result clearing below guard against acting on them.
     */
    private val viewModel: UserViewModel by activityViewModels()
    private lateinit var adapter: SupportMessageAdapter
    private var sessionId = ""
    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Lets the list scroll to the bottom only when the message count changes, not on every poll.
     */
    private var lastMessageCount = 0
    /**
     * Stays null until the first detail load, so existing history never triggers the incoming
     * sound.
     */
    private var lastIncomingId: String? = null
    /**
     * Set only while this screen awaits the session list, so a stale or unrelated list emission is
     * ignored.
     */
    private var waitingForSession = false
    /**
     * Remembers the last shown load error so a failing poll every 3 seconds does not repeat the
     * same toast.
     */
    private var lastDetailError: String? = null
    /**
     * Registered as a field initializer so it is in place before the fragment starts, as the
     * result API requires; a denial only shows a toast.
     */
    private val requestImagesPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { allowed -> if (allowed) showImageManager() else Toast.makeText(context, "需要相册权限才能选择图片", Toast.LENGTH_SHORT).show() }
    /**
     * Also decides the message type in sendMessage: input equal to one of these entries is sent as
     * "emoji".
     */
    private val emojis = listOf("😊", "😂", "😍", "👍", "🙏", "🎉", "❤️", "😢", "😡", "🤝")
    // Polls the session detail every 3 seconds while the view exists and a session is known
    private val refreshTask: Runnable = object : Runnable { override fun run() { if (_binding != null && sessionId.isNotBlank()) { viewModel.fetchChatSessionDetail(sessionId); refreshHandler.postDelayed(this, 3000) } } }
    /**
     * Filled by Hilt when the fragment attaches, so it is ready in onViewCreated.
     */
    @Inject lateinit var sessionManager: SessionManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentSupportConversationBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here leaves the adapter and observers unset, so nothing else on this screen
        // runs without a token.
        if (sessionManager.fetchAuthToken() == null && sessionManager.fetchSupportToken() == null) { findNavController().navigate(R.id.nav_login); return }
        sessionId = arguments?.getString("sessionId").orEmpty()
        val isSupportAccount = sessionManager.fetchUserType() == "support"
        adapter = SupportMessageAdapter(isSupportAccount)
        // stackFromEnd keeps a short conversation pinned to the bottom, like a chat.
        binding.recyclerMessages.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.recyclerMessages.adapter = adapter
        binding.tvTitle.text = arguments?.getString("conversationTitle").orEmpty().ifBlank { if (isSupportAccount) "用户咨询" else "客服" }
        binding.btnBack.setOnClickListener { findNavController().navigateUp() }
        setupEmojiPanel()
        binding.btnSend.setOnClickListener { sendMessage() }
        // Image sending stays inert until a session id is known.
        binding.btnImage.setOnClickListener { if (sessionId.isNotBlank()) openImageManager() }
        // A picker restored with the screen (after a rotation) sends its picture here too.
        (childFragmentManager.findFragmentByTag("support_image_manager") as? InAppImagePickerDialog)?.onSelected = { uri -> uploadImage(uri) }
        // Only a hardware Enter key event without Shift sends; IME actions arrive with a null
        // event and fall through to default handling.
        binding.etMessage.setOnEditorActionListener { _, _, event -> if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && !event.isShiftPressed) { sendMessage(); true } else false }
        observeViewModel(isSupportAccount)
        if (!isSupportAccount) viewModel.fetchSupportAutoReplies()
        // Without a session id the screen fetches the session list; the chatSessions observer then
        // picks a session and starts polling.
        if (sessionId.isBlank()) { waitingForSession = true; viewModel.fetchChatSessions() }
    }

    private fun setupEmojiPanel() {
        emojis.forEach { emoji -> val item = TextView(requireContext()).apply {
            text = emoji
            textSize = 25f
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(resources.getDimensionPixelSize(R.dimen.support_emoji_size), ViewGroup.LayoutParams.MATCH_PARENT)
            // Tapping an emoji appends it to the draft rather than sending it.
            setOnClickListener { binding.etMessage.text?.append(emoji); binding.etMessage.requestFocus() } }
            binding.emojiContainer.addView(item)
        }
        // Toggles the panel between VISIBLE and GONE, so hiding it also frees its layout space.
        binding.btnEmoji.setOnClickListener { binding.emojiPanel.visibility = if (binding.emojiPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
    }

    private fun observeViewModel(isSupportAccount: Boolean) {
        // Null and code-0 emissions are skipped, and the flag is cleared on any other result, so
        // only one list response is acted on.
        viewModel.chatSessions.observe(viewLifecycleOwner) { response ->
            if (!waitingForSession || response == null || response.code == 0) return@observe
            if (response.code == 200 && !response.data.isNullOrEmpty()) {
                waitingForSession = false
                // The first session in the list is the one adopted; the others are ignored.
                val first = response.data.first(); sessionId = first.id
                binding.tvTitle.text = if (isSupportAccount) formatUserIdentity(first.userName, first.userId) else first.supportName?.takeIf { it.isNotBlank() } ?: "客服"
                startPolling()
            } else { waitingForSession = false; Toast.makeText(context, response.message.takeIf { it.isNotBlank() } ?: "暂无可用客服", Toast.LENGTH_SHORT).show() }
        }

        viewModel.chatSessionDetail.observe(viewLifecycleOwner) { response ->
            if (response == null || response.code == 0) return@observe
            if (response.code == 200 && response.data != null) {
                lastDetailError = null
                val detail = response.data
                // Drops detail for any other session, such as one left in the shared view model by
                // an earlier screen.
                if (response.code == 200 && detail.session.id == sessionId) {
                    binding.tvTitle.text = if (isSupportAccount) formatUserIdentity(detail.session.userName, detail.session.userId) else detail.session.supportName?.takeIf { it.isNotBlank() } ?: "客服"
                    // The incoming side depends on the account: a support account listens for
                    // "user" messages, a regular user for "support" ones.
                    val latestIncoming = detail.messages.lastOrNull { it.senderRole == if (isSupportAccount) "user" else "support" }
                    // Example: previous id "a", newest incoming now "b" plays the sound; the same
                    // "a" again, or a first load with a null previous id, stays silent.
                    if (lastIncomingId != null && latestIncoming != null && latestIncoming.id != lastIncomingId) playIncomingSound()
                    lastIncomingId = latestIncoming?.id
                    adapter.submitList(detail.messages, detail.session.userAvatarUrl, detail.session.supportAvatarUrl)
                    // Example: going from 10 to 11 messages stores 11 and scrolls to index 10; a
                    // repeat poll with 11 does not scroll.
                    if (detail.messages.size != lastMessageCount && detail.messages.isNotEmpty()) { lastMessageCount = detail.messages.size; binding.recyclerMessages.scrollToPosition(detail.messages.lastIndex) }
                }
            } else {
                val errorMessage = response.message.takeIf { it.isNotBlank() } ?: "会话加载失败"
                if (errorMessage != lastDetailError) {
                    lastDetailError = errorMessage
                    Toast.makeText(context, "会话加载失败: $errorMessage", Toast.LENGTH_SHORT).show()
                }
            }
        }

        viewModel.supportMessageSendResult.observe(viewLifecycleOwner) { response ->
            if (response == null) return@observe
            // No other code in this file enables the image button again after uploadImage disables
            // it, so any non-null result does it here.
            binding.btnImage.isEnabled = true
            if (response.code == 200 || response.code == 201) {
                // A success for this session clears the draft, refreshes the detail at once
                // instead of waiting for the next poll, and clears the result. A success for
                // another session falls through and is only cleared.
                if (response.data?.sessionId == sessionId) { binding.etMessage.text?.clear(); binding.btnSend.isEnabled = true; viewModel.fetchChatSessionDetail(sessionId); viewModel.clearSupportMessageSendResult(); return@observe }
            }
            if (response.code >= 400) {
                binding.btnSend.isEnabled = true
                Toast.makeText(context, "发送失败: ${response.message}", Toast.LENGTH_SHORT).show()
            }
            // Clearing keeps a re-observed LiveData from replaying the same result and its toast.
            viewModel.clearSupportMessageSendResult()
        }
        viewModel.supportAutoReplies.observe(viewLifecycleOwner) { response ->
            if (isSupportAccount || response == null) return@observe
            // Chips are rebuilt from scratch on each emission, so repeated emissions never
            // duplicate them.
            binding.quickReplyContainer.removeAllViews()
            if (response.code == 200 && response.data != null) {
                response.data.forEach { reply ->
                val content = reply.keywords.firstOrNull().orEmpty()
                if (content.isBlank()) return@forEach
                val chip = TextView(requireContext()).apply {
                    text = content
                    textSize = 13f
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
                    gravity = Gravity.CENTER
                    setPadding(30, 0, 30, 0)
                    background = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE; cornerRadius = 40f; setColor(Color.WHITE); setStroke(2, ContextCompat.getColor(requireContext(), R.color.primary)) }
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, resources.getDimensionPixelSize(R.dimen.support_quick_reply_height)).apply { marginEnd = 16 }
                    setOnClickListener { if (sessionId.isBlank()) Toast.makeText(context, "客服会话正在建立，请稍后重试", Toast.LENGTH_SHORT).show() else viewModel.sendSupportMessage(sessionId, content, "text") }
                }
                binding.quickReplyContainer.addView(chip)
                }
                // The panel shows only if at least one chip was built.
                binding.quickReplyPanel.visibility = if (binding.quickReplyContainer.childCount > 0) View.VISIBLE else View.GONE
            } else binding.quickReplyPanel.visibility = View.GONE
        }
    }

    private fun sendMessage() {
        val content = binding.etMessage.text?.toString()?.trim().orEmpty()
        // Trimmed input that is empty is not sent. The send button stays disabled until the
        // send-result observer reports back.
        if (content.isBlank() || sessionId.isBlank()) return
        binding.btnSend.isEnabled = false
        viewModel.sendSupportMessage(sessionId, content, if (content in emojis) "emoji" else "text")
    }

    private fun openImageManager() {
        // Android 13 (TIRAMISU) and later use the media-images permission; older versions need
        // external-storage read access.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) showImageManager() else requestImagesPermission.launch(permission)
    }

    private fun showImageManager() {
        // The tag must match the lookup in onViewCreated, which rewires the callback of a picker
        // restored with the screen.
        InAppImagePickerDialog { uri ->
            uploadImage(uri)
        }.show(childFragmentManager, "support_image_manager")
    }

    private fun uploadImage(uri: Uri) {
        val resolver = requireContext().contentResolver
        // A null type becomes an empty string and fails the check below, as does any type other
        // than JPEG or PNG.
        val mime = resolver.getType(uri).orEmpty().lowercase()
        if (mime != "image/jpeg" && mime != "image/png") { Toast.makeText(context, "仅支持 JPG、PNG 图片", Toast.LENGTH_SHORT).show(); return }
        // Reads the image; yields null once it grows past 5 MB, or when it can't be read
        val bytes = try { resolver.openInputStream(uri)?.use { input -> ByteArrayOutputStream().also { output -> val buffer = ByteArray(8192); var total = 0; var read: Int; while (input.read(buffer).also { read = it } >= 0) { total += read; if (total > 5 * 1024 * 1024) return@use null; output.write(buffer, 0, read) } }.toByteArray() } } catch (_: IOException) { null } catch (_: SecurityException) { null }
        // An empty file is rejected the same way as an unreadable or oversized one.
        if (bytes == null || bytes.isEmpty()) { Toast.makeText(context, "图片无效或超过 5MB", Toast.LENGTH_SHORT).show(); return }
        binding.btnImage.isEnabled = false
        // The file name follows the MIME type; the upload result re-enables the image button
        // through the send-result observer.
        viewModel.uploadSupportImage(sessionId, if (mime == "image/jpeg") "chat.jpg" else "chat.png", mime, bytes)
    }

    /**
     * Null parts print as "null"; for example "x" and "7" give "x  UUID: 7".
     */
    private fun formatUserIdentity(userName: String?, userId: String?): String = "$userName  UUID: $userId"
    /**
     * Removing first ensures only one polling chain runs, even after repeated calls.
     */
    private fun startPolling() { refreshHandler.removeCallbacks(refreshTask); refreshHandler.post(refreshTask) }
    /**
     * create may return null, in which case nothing plays; the player releases itself when
     * playback completes.
     */
    private fun playIncomingSound() { MediaPlayer.create(requireContext(), R.raw.support_notification)?.apply { setOnCompletionListener { it.release() }; start() } }
    override fun onPause() { refreshHandler.removeCallbacks(refreshTask); super.onPause() }
    /**
     * Runs after onViewCreated, so when the session id comes from the arguments, this is what
     * triggers the first detail fetch.
     */
    override fun onResume() { super.onResume(); if (sessionId.isNotBlank()) startPolling() }
    /**
     * Callbacks are removed before the binding is dropped, so no queued poll runs against a
     * destroyed view.
     */
    override fun onDestroyView() { refreshHandler.removeCallbacks(refreshTask); _binding = null; super.onDestroyView() }
}
