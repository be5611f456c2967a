package com.ralvolix.ui.profile

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.ralvolix.R
import com.ralvolix.databinding.FragmentVipRewardListBinding
import com.ralvolix.model.VipRewardItem
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat

/**
 * 晋级礼金：每个等级的礼金及其状态；可领取的一级领取后计入余额，该行显示已领取。未解锁的等级不可领取。
 */
@AndroidEntryPoint(Fragment::class)
class VipRewardListFragment : Hilt_VipRewardListFragment() {

    private var _binding: FragmentVipRewardListBinding? = null
    private val binding get() = _binding!!
    private val viewModel: UserViewModel by activityViewModels()

    private val numberFormatter = DecimalFormat("#,##0.##")
    // The level whose claim this screen sent; results of earlier visits are not shown again.
    private var claimingLevel: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVipRewardListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivBack.setOnClickListener { findNavController().navigateUp() }
        binding.swipeRefresh.setOnRefreshListener { viewModel.fetchVipRewardStatus() }

        viewModel.vipRewardStatus.observe(viewLifecycleOwner) { resource ->
            if (resource.code == 0) return@observe
            binding.progressLoading.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
            if (resource.code == 200 && resource.data != null) {
                render(resource.data.items.orEmpty())
            } else if (resource.code != 401) {
                Toast.makeText(requireContext(), resource.message, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.vipRewardClaimResult.observe(viewLifecycleOwner) { resource ->
            if (resource.code == 0 || claimingLevel == null) return@observe
            claimingLevel = null
            if (resource.code == 200 && resource.data != null) {
                Toast.makeText(
                    requireContext(),
                    "领取成功 +${numberFormatter.format(resource.data.rewardAmount)}元",
                    Toast.LENGTH_SHORT
                ).show()
                viewModel.fetchProfile("vip:reward-claimed", force = true)
            } else if (resource.code != 401) {
                Toast.makeText(requireContext(), resource.message, Toast.LENGTH_SHORT).show()
            }
            viewModel.fetchVipRewardStatus()
        }

        viewModel.fetchVipRewardStatus()
    }

    private fun render(items: List<VipRewardItem>) {
        binding.tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        binding.rewardList.removeAllViews()
        items.sortedBy { it.level }.forEach { item ->
            val row = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, 24, 0, 24)
            }
            row.addView(TextView(requireContext()).apply {
                text = item.name.ifBlank { "VIP${item.level}" }
                textSize = 15f
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(requireContext()).apply {
                text = "${numberFormatter.format(item.rewardAmount)}元"
                setPadding(0, 0, 24, 0)
            })
            val label = when {
                item.claimed -> "已领取"
                item.claimable -> "领取"
                !item.unlocked -> "未解锁"
                else -> "不可领取"
            }
            row.addView(claimButton(label, item.claimable) {
                if (claimingLevel != null) return@claimButton
                claimingLevel = item.level
                viewModel.claimVipReward(item.level)
            })
            binding.rewardList.addView(row)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

/** A claim list's status button: filled and clickable while [claimable], grey otherwise. */
internal fun Fragment.claimButton(label: String, claimable: Boolean, onClaim: () -> Unit) =
    TextView(requireContext()).apply {
        text = label
        gravity = Gravity.CENTER
        setPadding(24, 12, 24, 12)
        setTextColor(if (claimable) Color.WHITE else resources.getColor(R.color.text_gray, null))
        setBackgroundResource(if (claimable) R.color.primary else R.color.bg_gray)
        isEnabled = claimable
        if (claimable) setOnClickListener { onClaim() }
    }
