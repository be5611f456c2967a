package com.ralvolix.ui.profile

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
import com.ralvolix.databinding.FragmentVipBenefitListBinding
import com.ralvolix.model.VipBenefitItem
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat

/**
 * 每月红包或生日礼金（按所在目的地）：各期的流水与状态，领取符合条件的一期。
 */
@AndroidEntryPoint(Fragment::class)
class VipBenefitListFragment : Hilt_VipBenefitListFragment() {

    private var _binding: FragmentVipBenefitListBinding? = null
    private val binding get() = _binding!!
    private val viewModel: UserViewModel by activityViewModels()

    private val numberFormatter = DecimalFormat("#,##0.##")
    private var type = "monthly"
    // The period whose claim this screen sent; results of earlier visits are not shown again.
    private var claimingKey: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVipBenefitListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val birthday = findNavController().currentDestination?.id == R.id.nav_vip_birthday_reward_list
        type = if (birthday) "birthday" else "monthly"
        binding.toolbar.title = if (birthday) "生日礼金" else "每月红包"
        binding.ivBack.setOnClickListener { findNavController().navigateUp() }
        binding.swipeRefresh.setOnRefreshListener { viewModel.fetchVipBenefitRewards(type) }

        val rewards = if (birthday) viewModel.vipBirthdayRewards else viewModel.vipMonthlyRewards
        rewards.observe(viewLifecycleOwner) { resource ->
            if (resource.code == 0) return@observe
            binding.progressLoading.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
            if (resource.code == 200 && resource.data != null) {
                render(resource.data.items.orEmpty())
            } else if (resource.code != 401) {
                Toast.makeText(requireContext(), resource.message, Toast.LENGTH_SHORT).show()
            }
        }

        val claims = if (birthday) viewModel.vipBirthdayClaimResult else viewModel.vipMonthlyClaimResult
        claims.observe(viewLifecycleOwner) { resource ->
            if (resource.code == 0 || claimingKey == null) return@observe
            claimingKey = null
            if (resource.code == 200 && resource.data != null) {
                Toast.makeText(
                    requireContext(),
                    "领取成功 +${numberFormatter.format(resource.data.amount)}元",
                    Toast.LENGTH_SHORT
                ).show()
                viewModel.fetchProfile("vip:benefit-claimed", force = true)
            } else if (resource.code != 401) {
                Toast.makeText(requireContext(), resource.message, Toast.LENGTH_SHORT).show()
            }
            viewModel.fetchVipBenefitRewards(type)
        }

        viewModel.fetchVipBenefitRewards(type)
    }

    private fun render(items: List<VipBenefitItem>) {
        binding.tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        binding.rewardList.removeAllViews()
        items.forEach { item ->
            val row = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, 24, 0, 24)
            }
            val texts = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
            texts.addView(TextView(requireContext()).apply {
                text = "${item.title}  ${numberFormatter.format(item.amount)}元"
                textSize = 15f
            })
            texts.addView(TextView(requireContext()).apply {
                val turnover = if (item.requiredTurnover > 0) {
                    "有效流水 ${numberFormatter.format(item.qualifiedTurnover)}/${numberFormatter.format(item.requiredTurnover)}  "
                } else ""
                // The dates come as ISO-8601; the day is enough here.
                text = "$turnover${item.releaseAt.take(10)} 至 ${item.expiresAt.take(10)}"
                setTextColor(resources.getColor(R.color.text_gray, null))
            })
            row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val label = when {
                item.claimedAt != null || item.status == "claimed" -> "已领取"
                item.eligible -> "领取"
                item.status == "expired" -> "已过期"
                else -> "未达标"
            }
            row.addView(claimButton(label, item.eligible) {
                if (claimingKey != null) return@claimButton
                claimingKey = item.periodKey
                viewModel.claimVipBenefitReward(type, item.periodKey)
            })
            binding.rewardList.addView(row)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
