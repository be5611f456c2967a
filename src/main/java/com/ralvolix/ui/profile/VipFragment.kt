package com.ralvolix.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.ralvolix.R
import com.ralvolix.databinding.FragmentVipBinding
import com.ralvolix.model.UserDetail
import com.ralvolix.model.VipTierConfig
import com.ralvolix.utils.UserDisplayUtils
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * VIP 总览：当前等级、距下一级的存款与流水进度、等级卡片、所看等级的礼金与提款额度及返水，
 * 并通往 VIP 详情、晋级礼金、每月红包与生日礼金。
 */
@AndroidEntryPoint(Fragment::class)
class VipFragment : Hilt_VipFragment() {

    private var _binding: FragmentVipBinding? = null
    private val binding get() = _binding!!
    private val viewModel: UserViewModel by activityViewModels()

    private val numberFormatter = DecimalFormat("#,##0.##")
    private var tiers: List<VipTierConfig> = emptyList()
    private var currentLevel = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivBack.setOnClickListener { findNavController().navigateUp() }
        binding.tvToolbarDetail.setOnClickListener { findNavController().navigate(R.id.action_vip_to_detail) }
        binding.tvOpenVipDetail.setOnClickListener { findNavController().navigate(R.id.action_vip_to_detail) }
        binding.btnClaimVipReward.setOnClickListener { findNavController().navigate(R.id.action_vip_to_reward_list) }
        binding.btnClaimMonthlyReward.setOnClickListener {
            findNavController().navigate(R.id.action_vip_to_monthly_reward_list)
        }
        binding.btnClaimBirthdayReward.setOnClickListener {
            findNavController().navigate(R.id.action_vip_to_birthday_reward_list)
        }

        // The bonuses follow the card in view.
        binding.vipCardPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val adapter = binding.vipCardPager.adapter as? VipCardPagerAdapter ?: return
                renderTier(adapter.pageAt(position).level)
            }
        })

        viewModel.userDetail.observe(viewLifecycleOwner) { resource ->
            if (resource.code == 200 && resource.data != null) {
                renderProgress(resource.data)
                currentLevel = resource.data.vipProgress.currentLevel
                renderCards()
            } else if (resource.code != 0 && resource.code != 401) {
                Toast.makeText(requireContext(), resource.message, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.vipTiers.observe(viewLifecycleOwner) { resource ->
            if (resource.code == 200 && !resource.data.isNullOrEmpty()) {
                tiers = resource.data.sortedBy { it.level }
                renderCards()
            } else if (resource.code != 0 && resource.code != 401) {
                Toast.makeText(requireContext(), "VIP 等级加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.fetchUserDetail()
        viewModel.fetchVipTiers()
    }

    private fun renderProgress(detail: UserDetail) {
        val progress = detail.vipProgress
        UserDisplayUtils.loadAvatar(binding.ivVipAvatar, detail.user.avatarUrl)
        binding.tvVipIdentity.text = "${detail.user.nickname.ifBlank { detail.user.username }} · ${progress.currentName}"
        binding.tvCurrentLevelLeft.text = progress.currentName
        binding.tvNextLevelRight.text = progress.nextName
        binding.progressDeposit.progress = progress.depositProgress.roundToInt()
        binding.progressBet.progress = progress.betProgress.roundToInt()
        binding.tvVipProgressSummary.text = when {
            progress.nextLevel <= progress.currentLevel -> "已达最高等级"
            progress.readyForNextUpgrade -> "已满足${progress.nextName}晋级条件"
            else -> "距${progress.nextName}还需存款${format(progress.needDeposit)}元、有效流水${format(progress.needBet)}元"
        }
    }

    private fun renderCards() {
        if (tiers.isEmpty()) return
        val pages = tiers.map { tier ->
            VipCardPage(
                level = tier.level,
                name = tier.name.ifBlank { "VIP${tier.level}" },
                deposit = format(tier.requiredDeposit),
                bet = format(tier.requiredBet),
                retainBet = format(tier.retainBet)
            )
        }
        val adapter = VipCardPagerAdapter(pages, currentLevel)
        binding.vipCardPager.adapter = adapter
        binding.vipCardPager.setCurrentItem(adapter.initialPosition(currentLevel), false)
        renderTier(adapter.pageAt(binding.vipCardPager.currentItem).level)
    }

    private fun renderTier(level: Int) {
        val tier = tiers.find { it.level == level } ?: return
        binding.tvUpgradeBonus.text = "晋级礼金 ${format(tier.upgradeBonus)}元"
        binding.tvMonthlyBonus.text = "每月红包 ${format(tier.monthlyBonus)}元"
        binding.tvBirthdayBonus.text = "生日礼金 ${format(tier.birthdayBonus)}元"
        binding.tvFestivalBonus.text = "佳节礼金 ${format(tier.festivalBonus)}元"
        binding.tvDailyWithdrawLimit.text = "日提款额度 ${format(tier.dailyWithdrawLimit)}元"
        binding.tvDailyWithdrawCount.text = "日提款次数 ${tier.dailyWithdrawCount}次"

        binding.vipRebateList.removeAllViews()
        listOf(
            "加拿大28" to tier.canada28Rebate,
            "哈希28" to tier.hash28Rebate,
            "妙妙28" to tier.miaoMiao28Rebate,
            "PG电子" to tier.pgRebate,
            "真人" to tier.liveRebate,
            "电子" to tier.electronicRebate,
            "捕鱼" to tier.fishingRebate,
            "MINI" to tier.miniRebate
        ).forEach { (game, rebate) ->
            val row = LinearLayout(requireContext()).apply { orientation = LinearLayout.HORIZONTAL }
            row.addView(TextView(requireContext()).apply { text = "$game 返水" },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(requireContext()).apply { text = "${format(rebate)}%" })
            binding.vipRebateList.addView(row)
        }
    }

    private fun format(value: Double): String = numberFormatter.format(value)

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
