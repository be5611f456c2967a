package com.ralvolix.ui.profile

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralvolix.R
import com.ralvolix.databinding.DialogSubordinatePointsBinding
import com.ralvolix.databinding.FragmentInviteRecordsBinding
import com.ralvolix.databinding.ItemSubordinateRatio188Binding
import com.ralvolix.databinding.ItemSubordinateRatio18Binding
import com.ralvolix.databinding.ItemSubordinateRatio20Binding
import com.ralvolix.databinding.ItemSubordinateRatio27Binding
import com.ralvolix.databinding.ItemSubordinateRatio28Binding
import com.ralvolix.databinding.ItemSubordinateRatio32Binding
import com.ralvolix.databinding.ItemSubordinateRatioElectronicBinding
import com.ralvolix.databinding.ItemSubordinateRatioFishingBinding
import com.ralvolix.databinding.ItemSubordinateRatioLiveBinding
import com.ralvolix.databinding.ItemSubordinateRatioMiniBinding
import com.ralvolix.databinding.ItemSubordinateRatioPgBinding
import com.ralvolix.model.InviteMember
import com.ralvolix.model.InviteOverview
import com.ralvolix.model.UserMultiplier
import com.ralvolix.model.WalletLedger
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * 邀请记录：团队统计、下级成员与佣金记录；可管理下级点位时，直属下级可设置点位。
 */
@AndroidEntryPoint(Fragment::class)
class InviteRecordsFragment : Hilt_InviteRecordsFragment() {

    /** 点位弹窗中的一行：输入框与它的上限（本人的点位）。 */
    private class RatioRow(val label: String, val input: EditText, val limit: Double)

    private var _binding: FragmentInviteRecordsBinding? = null
    private val binding get() = _binding!!
    private val viewModel: UserViewModel by activityViewModels()
    private var pointsDialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInviteRecordsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        binding.tvRefresh.setOnClickListener { viewModel.fetchInviteOverview(force = true) }

        viewModel.inviteOverview.observe(viewLifecycleOwner) { result ->
            val data = result.data
            when {
                result.code == 0 -> Unit
                result.code in 200..299 && data != null -> render(data)
                else -> toast(result.message.ifBlank { "数据加载失败" })
            }
        }
        viewModel.inviteMemberPointsResult.observe(viewLifecycleOwner) { result ->
            if (result.code == 0) return@observe
            viewModel.clearInviteMemberPointsResult()
            if (result.code in 200..299) {
                toast("点位已更新")
                pointsDialog?.dismiss()
                viewModel.fetchInviteOverview(force = true)
            } else {
                toast(result.message.ifBlank { "点位设置失败" })
            }
        }
        viewModel.fetchInviteOverview(force = true)
    }

    private fun render(data: InviteOverview) {
        val stats = data.stats
        val agent = data.userType.equals("agent", ignoreCase = true)
        binding.tvTotalMembers.text = stats.totalMembers.toString()
        binding.tvMonthRegistered.text = stats.monthRegistered.toString()
        binding.tvMonthActive.text = stats.monthActive.toString()
        binding.tvMonthValid.text = stats.monthValid.toString()
        binding.tvTodayRegistered.text = stats.todayRegistered.toString()
        binding.tvTodayDeposit.text = money(stats.todayRechargeAmount)
        binding.tvTodayWithdraw.text = money(stats.todayWithdrawAmount)
        // 代理看代理佣金，普通会员看邀请返佣。
        binding.tvRebateTitle.text = if (agent) "今日佣金" else "今日返佣"
        binding.tvTodayRebate.text = money(if (agent) stats.todayAgentCommission else stats.todayNormalInviteRebate)

        binding.layoutMemberList.removeAllViews()
        data.members.forEach { binding.layoutMemberList.addView(memberRow(it, data)) }
        binding.tvMemberEmpty.visibility = if (data.members.isEmpty()) View.VISIBLE else View.GONE

        val total = if (agent) stats.totalAgentCommission else stats.totalNormalInviteRebate
        val month = if (agent) stats.monthAgentCommission else stats.monthNormalInviteRebate
        binding.tvAgentCommissionSummary.text = "累计 ${money(total)} · 本月 ${money(month)}"
        binding.layoutAgentCommissionList.removeAllViews()
        data.commissionRecords.forEach { binding.layoutAgentCommissionList.addView(commissionRow(it)) }
        binding.tvAgentCommissionEmpty.visibility = if (data.commissionRecords.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun memberRow(member: InviteMember, data: InviteOverview): View = row().apply {
        addView(LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(text(member.nickname.ifBlank { member.username }, 15, R.color.text_black))
            addView(text(
                "UID:${member.userId} · ${if (member.direct) "直属" else "${member.level}级"} · 注册 ${member.registeredAt.take(10)}",
                12, R.color.text_gray
            ))
            addView(text("充值 ${money(member.totalRechargeAmount)} · 提现 ${money(member.totalWithdrawAmount)}", 12, R.color.text_gray))
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        // 只有可管理下级点位的用户，才能给直属下级设置点位。
        if (data.canManageSubordinatePoints && member.direct) {
            addView(text("设置点位", 13, R.color.primary).apply {
                setPadding(dp(8), dp(8), 0, dp(8))
                setOnClickListener { showPointsDialog(member, data.selfMultiplier) }
            })
        }
    }

    private fun commissionRow(ledger: WalletLedger): View = row().apply {
        addView(LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(text(ledger.reason.ifBlank { ledger.type }, 14, R.color.text_black))
            addView(text(ledger.createdAt.replace('T', ' ').take(19), 12, R.color.text_gray))
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val credit = ledger.amount >= 0
        addView(text(
            (if (credit) "+" else "-") + String.format(Locale.US, "%.2f", kotlin.math.abs(ledger.amount)),
            15, if (credit) R.color.success else R.color.error
        ))
    }

    /**
     * 每项点位预填下级当前的值，上限为本人的点位；高于上限或无效的值不提交。
     */
    private fun showPointsDialog(member: InviteMember, own: UserMultiplier) {
        val dialogBinding = DialogSubordinatePointsBinding.inflate(layoutInflater)
        dialogBinding.tvDialogSubtitle.text = "${member.nickname.ifBlank { member.username }}（UID:${member.userId}），各项不能高于您的点位"
        val rows = dialogBinding.layoutRatioRows
        fun ratioRow(label: String, input: EditText, limitView: TextView, current: Double, limit: Double): RatioRow {
            input.setText(plain(current))
            limitView.text = "上限 ${plain(limit)}"
            return RatioRow(label, input, limit)
        }
        val ratioRows = listOf(
            ItemSubordinateRatio18Binding.inflate(layoutInflater, rows, true)
                .run { ratioRow("1.8 倍", etRatio18, tvRatio18Limit, member.ratio18, own.ratio18) },
            ItemSubordinateRatio188Binding.inflate(layoutInflater, rows, true)
                .run { ratioRow("1.88 倍", etRatio188, tvRatio188Limit, member.ratio188, own.ratio188) },
            ItemSubordinateRatio20Binding.inflate(layoutInflater, rows, true)
                .run { ratioRow("2.0 倍", etRatio20, tvRatio20Limit, member.ratio20, own.ratio20) },
            ItemSubordinateRatio27Binding.inflate(layoutInflater, rows, true)
                .run { ratioRow("2.7 倍", etRatio27, tvRatio27Limit, member.ratio27, own.ratio27) },
            ItemSubordinateRatio28Binding.inflate(layoutInflater, rows, true)
                .run { ratioRow("2.8 倍", etRatio28, tvRatio28Limit, member.ratio28, own.ratio28) },
            ItemSubordinateRatio32Binding.inflate(layoutInflater, rows, true)
                .run { ratioRow("3.2 倍", etRatio32, tvRatio32Limit, member.ratio32, own.ratio32) },
            ItemSubordinateRatioPgBinding.inflate(layoutInflater, rows, true)
                .run { ratioRow("PG电子", etRatioPg, tvRatioPgLimit, member.ratioPg, own.ratioPg) },
            ItemSubordinateRatioLiveBinding.inflate(layoutInflater, rows, true)
                .run { ratioRow("真人", etRatioLive, tvRatioLiveLimit, member.ratioLive, own.ratioLive) },
            ItemSubordinateRatioElectronicBinding.inflate(layoutInflater, rows, true)
                .run { ratioRow("电子", etRatioElectronic, tvRatioElectronicLimit, member.ratioElectronic, own.ratioElectronic) },
            ItemSubordinateRatioFishingBinding.inflate(layoutInflater, rows, true)
                .run { ratioRow("捕鱼", etRatioFishing, tvRatioFishingLimit, member.ratioFishing, own.ratioFishing) },
            ItemSubordinateRatioMiniBinding.inflate(layoutInflater, rows, true)
                .run { ratioRow("小游戏", etRatioMini, tvRatioMiniLimit, member.ratioMini, own.ratioMini) }
        )
        val dialog = MaterialAlertDialogBuilder(requireContext()).setView(dialogBinding.root).create()
        dialogBinding.btnDialogCancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnDialogConfirm.setOnClickListener {
            val values = ratioRows.map { row ->
                // 留空按 0 计。
                val value = row.input.text.toString().trim().ifEmpty { "0" }.toDoubleOrNull()
                if (value == null || value < 0) {
                    row.input.error = "请输入有效的点位"
                    toast("${row.label}：请输入有效的点位")
                    return@setOnClickListener
                }
                if (value > row.limit) {
                    row.input.error = "不能超过上限 ${plain(row.limit)}"
                    toast("${row.label}不能超过上限 ${plain(row.limit)}")
                    return@setOnClickListener
                }
                value
            }
            viewModel.updateInviteMemberPoints(
                member.userId,
                UserMultiplier(
                    multiplier = member.multiplier,
                    ratio18 = values[0], ratio188 = values[1], ratio20 = values[2],
                    ratio27 = values[3], ratio28 = values[4], ratio32 = values[5],
                    ratioPg = values[6], ratioLive = values[7], ratioElectronic = values[8],
                    ratioFishing = values[9], ratioMini = values[10]
                )
            )
        }
        pointsDialog = dialog
        dialog.show()
    }

    private fun row() = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        setPadding(dp(12), dp(10), dp(12), dp(10))
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { topMargin = dp(1) }
    }

    private fun text(value: String, size: Int, colorRes: Int) = TextView(requireContext()).apply {
        text = value
        textSize = size.toFloat()
        setTextColor(ContextCompat.getColor(requireContext(), colorRes))
    }

    private fun toast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    private fun money(value: Double) = String.format(Locale.US, "¥%.2f", value)

    /** 1.50 写作 1.5，0.0 写作 0。 */
    private fun plain(value: Double) = value.toBigDecimal().stripTrailingZeros().toPlainString()

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    override fun onDestroyView() {
        super.onDestroyView()
        pointsDialog?.dismiss()
        pointsDialog = null
        _binding = null
    }
}
