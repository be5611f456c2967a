/*
 * Shows the list of support agents and turns a tap on one into a navigation to that agent's
 * conversation. Agent lists are fetched on first view, on swipe-to-refresh and on a repeating
 * timer, and each result is mapped to ChatItem rows for ChatAdapter. A tap asks the shared view
 * model to select the agent, and the selection observer then navigates with the returned session.
 * Both observers read LiveData from a view model scoped to the activity, so its results outlive
 * this fragment's view.
 */
package com.ralvolix.ui.chat

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvolix.R
import com.ralvolix.databinding.FragmentSupportAgentListBinding
import com.ralvolix.viewmodel.UserViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class SupportAgentListFragment : Hilt_SupportAgentListFragment() {

    /**
     * Scoped to the activity, so the agent list and the pending selection are kept while this
     * fragment's view is destroyed and recreated.
     */
    private val viewModel: UserViewModel by activityViewModels()
    private val refreshHandler = Handler(Looper.getMainLooper())
    // Re-polls the agent list every 10 seconds while the view exists
    private val refreshTask = object : Runnable {
        override fun run() {
            // Once onDestroyView clears the binding, the task stops rescheduling itself, which
            // ends the polling loop.
            if (_binding != null) {
                viewModel.fetchSupportAgents()
                refreshHandler.postDelayed(this, 10_000L)
            }
        }
    }
    private var _binding: FragmentSupportAgentListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentSupportAgentListBinding get() = _binding!!
    private lateinit var adapter: ChatAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSupportAgentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnBack.setOnClickListener { findNavController().navigateUp() }
        adapter = ChatAdapter { item ->
            viewModel.selectSupportAgent(item.id)
        }
        binding.recyclerAgents.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerAgents.adapter = adapter
        binding.swipeRefresh.setColorSchemeResources(R.color.primary)
        binding.swipeRefresh.setOnRefreshListener { viewModel.fetchSupportAgents() }

        // A 200 response with data fills the list, and any code of 400 or above clears it and
        // shows the failure text and a toast. Any other response, such as a null code or a 3xx
        // code, only stops the spinner.
        viewModel.supportAgents.observe(viewLifecycleOwner) { response ->
            binding.swipeRefresh.isRefreshing = false
            if (response?.code == 200 && response.data != null) {
                val items = response.data.map { item ->
                    ChatItem(item.id, item.name, "点击开始聊天", R.drawable.chat_online_service, kind = "agent", avatarUrl = item.avatarUrl)
                }
                adapter.submitList(items)
                binding.tvEmpty.isVisible = items.isEmpty()
            } else if (response?.code != null && response.code >= 400) {
                adapter.submitList(emptyList())
                binding.tvEmpty.text = "客服列表加载失败"
                binding.tvEmpty.isVisible = true
                Toast.makeText(requireContext(), response.message?.takeIf { it.isNotBlank() } ?: "客服列表加载失败", Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.supportAgentSelection.observe(viewLifecycleOwner) { response ->
            if (response == null || response.code == 0) return@observe
            if (response.code != 200 || response.data == null) {
                // A non-200 code below 400 is ignored; from 400 up the selection is dropped and
                // the list is fetched again so an unavailable agent can disappear.
                if (response.code >= 400) {
                    Toast.makeText(requireContext(), response.message?.takeIf { it.isNotBlank() } ?: "该客服当前不可用", Toast.LENGTH_SHORT).show()
                    viewModel.clearSupportAgentSelection()
                    viewModel.fetchSupportAgents()
                }
                return@observe
            }
            val session = response.data
            // Cleared before navigating so this result is not acted on again when the recreated
            // view re-observes the shared LiveData.
            viewModel.clearSupportAgentSelection()
            findNavController().navigate(R.id.nav_support_conversation, bundleOf(
                "sessionId" to session.id,
                "conversationTitle" to session.supportName.ifBlank { "客服" }
            ))
        }
        // Shows the spinner for the first load; the supportAgents observer turns it off.
        binding.swipeRefresh.isRefreshing = true
        viewModel.fetchSupportAgents()
    }

    override fun onResume() {
        super.onResume()
        // Removing first means repeated resumes never leave two timer loops running.
        refreshHandler.removeCallbacks(refreshTask)
        refreshHandler.postDelayed(refreshTask, 10_000L)
    }

    override fun onPause() {
        refreshHandler.removeCallbacks(refreshTask)
        super.onPause()
    }

    override fun onDestroyView() {
        // Cancelled before the binding is nulled, so no queued run sees a half-torn-down view.
        refreshHandler.removeCallbacks(refreshTask)
        _binding = null
        super.onDestroyView()
    }
}
