package com.ralvolix.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvolix.R
import com.ralvolix.databinding.FragmentDiscoverBinding
import com.ralvolix.model.DiscoverFeedItem
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.GameViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 发现页（底部导航）：列出发现内容；优惠活动进入活动列表，其他条目登录后查看详情。
 */
@AndroidEntryPoint(Fragment::class)
class DiscoverFragment : Hilt_DiscoverFragment() {

    @Inject
    lateinit var sessionManager: SessionManager

    private var _binding: FragmentDiscoverBinding? = null
    private val binding get() = _binding!!

    private val gameViewModel: GameViewModel by viewModels()
    private val adapter = DiscoverAdapter(::openItem)
    private var feed: List<DiscoverFeedItem> = emptyList()

    /** The detail this screen asked for; a result replayed to a recreated view is ignored. */
    private var requestedDetailId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDiscoverBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerDiscover.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerDiscover.adapter = adapter

        gameViewModel.discoverFeed.observe(viewLifecycleOwner) { res ->
            if (res.code != 200) {
                Toast.makeText(context, res.message.ifBlank { "加载失败" }, Toast.LENGTH_SHORT).show()
                return@observe
            }
            feed = res.data.orEmpty()
            adapter.submitList(feed.map {
                DiscoverItem(it.id, it.title, iconFor(it.iconKey), it.badge, it.previewUrl)
            })
        }
        gameViewModel.discoverDetail.observe(viewLifecycleOwner) { res ->
            if (requestedDetailId == null) return@observe
            requestedDetailId = null
            val detail = res.data
            if (res.code != 200 || detail == null) {
                Toast.makeText(context, res.message.ifBlank { "加载失败" }, Toast.LENGTH_SHORT).show()
                return@observe
            }
            AlertDialog.Builder(requireContext())
                .setTitle(detail.title)
                .setMessage(detail.content)
                .setPositiveButton("知道了", null)
                .show()
        }
        gameViewModel.fetchDiscoverFeed()
    }

    private fun openItem(item: DiscoverItem) {
        if (feed.firstOrNull { it.id == item.id }?.iconKey == "promo") {
            findNavController().navigate(R.id.action_discover_to_promo)
            return
        }
        if (sessionManager.fetchAuthToken().isNullOrBlank()) {
            findNavController().navigate(R.id.nav_login)
            return
        }
        requestedDetailId = item.id
        gameViewModel.fetchDiscoverDetail(item.id)
    }

    private fun iconFor(iconKey: String): Int = when (iconKey) {
        "promo" -> R.drawable.ic_promo
        "invite" -> R.drawable.ic_invite_friends
        "vip" -> R.drawable.ic_vip_crown
        else -> R.drawable.ic_nav_discover
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
