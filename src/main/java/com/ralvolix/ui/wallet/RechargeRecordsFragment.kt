/*
 * Shows the user's recharge orders as a list of hand-built cards. The fragment observes the
 * activity-scoped view model's recharge order response and asks it to fetch when the view is
 * created or the refresh text is tapped. Each successful response rebuilds the whole list. Each
 * card's labels, note and title colour come from the order's status string, matched
 * case-insensitively, and any status not listed is shown like a pending one. Tapping a pending
 * card stores that order in the shared view model before navigating to the pay screen. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.ralvolix.ui.wallet

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.ralvolix.R
import com.ralvolix.databinding.FragmentRechargeRecordsBinding
import com.ralvolix.model.RechargeOrder
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Date
import java.util.Locale

@AndroidEntryPoint(Fragment::class)
class RechargeRecordsFragment : Hilt_RechargeRecordsFragment() {

    private var _binding: FragmentRechargeRecordsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the selected order set here lives in the same instance other
     * fragments of that activity get.
     */
    private val viewModel: UserViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRechargeRecordsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.tvRefresh.setOnClickListener {
            viewModel.fetchRechargeOrders()
        }

        // A null response or code 0 is ignored. Codes 200 to 299 render the data, with null data
        // treated as an empty list. Any other code shows the server message as a toast.
        viewModel.rechargeOrders.observe(viewLifecycleOwner) { response ->
            if (response == null || response.code == 0) return@observe
            if (response.code in 200..299) {
                renderRechargeOrders(response.data ?: emptyList())
            } else {
                Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
            }
        }

        // Runs on every view creation, including when the user navigates back here from the pay
        // screen.
        viewModel.fetchRechargeOrders()
    }

    private fun renderRechargeOrders(orders: List<RechargeOrder>) {
        // Clearing first makes each response replace the list rather than append to it.
        binding.layoutOrderList.removeAllViews()
        binding.tvOrderEmpty.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE

        // Every card except the first gets a top margin, so three orders get 0, 12dp and 12dp.
        orders.forEachIndexed { index, order ->
            binding.layoutOrderList.addView(buildOrderItemView(order, index > 0))
        }
    }

    private fun buildOrderItemView(order: RechargeOrder, withTopMargin: Boolean): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(14), dp(14), dp(14), dp(14))
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dp(14).toFloat()
                setColor(ContextCompat.getColor(context, android.R.color.white))
                setStroke(dp(1), ContextCompat.getColor(context, R.color.divider))
            }
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                if (withTopMargin) topMargin = dp(12)
            }

            addView(buildLineText("订单号：${order.id}", bold = true, color = statusColor(order.status)))
            addView(buildLineText("状态：${statusLabel(order.status)}  |  创建：${formatServerTime(order.createdAt)}"))
            addView(buildLineText("充值金额：¥%.2f".format(Locale.getDefault(), order.amount)))
            addView(buildLineText("应付金额：%.2f USDT".format(Locale.getDefault(), order.uniqueAmount)))
            addView(buildLineText("收款地址：${order.receiveAddress}"))
            addView(buildLineText("说明：${defaultNote(order.status)}"))

            // Only pending orders can be reopened for payment
            if (order.status.equals("pending", ignoreCase = true)) {
                // The check is an exact case-insensitive match on pending, so an unknown status is
                // labelled as pending but its card is not clickable.
                setOnClickListener {
                    viewModel.setSelectedRechargeOrder(order)
                    findNavController().navigate(R.id.action_recharge_records_to_pay)
                }
            }
        }
    }

    private fun buildLineText(text: String, bold: Boolean = false, color: Int? = null): TextView {
        return TextView(requireContext()).apply {
            this.text = text
            setTextColor(color ?: ContextCompat.getColor(requireContext(), R.color.text_black))
            textSize = if (bold) 14f else 13f
            // The bold title line gets no top padding, and each following line is pushed down 6dp.
            if (bold) setTypeface(typeface, android.graphics.Typeface.BOLD) else setPadding(0, dp(6), 0, 0)
        }
    }

    // Returns 0 when the value is missing or cannot be parsed
    private fun parseServerTime(value: String?): Long {
        if (value.isNullOrBlank()) return 0L
        return try {
            // The string must carry an offset, such as Z or +08:00; a string without one makes
            // parse throw and the method return 0.
            OffsetDateTime.parse(value).toInstant().toEpochMilli()
        } catch (e: Exception) {
            0L
        }
    }

    private fun formatServerTime(value: String?): String {
        val millis = parseServerTime(value)
        // Times at or before the epoch show as a dash, the same as missing or unparseable ones.
        if (millis <= 0L) return "-"
        // The time is shown in the device's default time zone, not in the offset the server sent.
        return SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis))
    }

    private fun defaultNote(status: String): String = when (status.lowercase(Locale.getDefault())) {
        "approved" -> "后台已审核到账"
        "rejected" -> "后台审核未通过"
        "expired" -> "订单已失效"
        else -> "点开可继续支付"
    }

    private fun statusLabel(status: String): String = when (status.lowercase(Locale.getDefault())) {
        "approved" -> "已通过"
        "rejected" -> "已驳回"
        "expired" -> "已过期"
        else -> "待支付"
    }

    /**
     * Each branch picks a colour resource id, which is then resolved to a colour int for the
     * current theme context.
     */
    private fun statusColor(status: String): Int = when (status.lowercase(Locale.getDefault())) {
        "approved" -> android.R.color.holo_green_dark
        "rejected" -> android.R.color.holo_red_dark
        "expired" -> android.R.color.darker_gray
        else -> R.color.primary
    }.let { ContextCompat.getColor(requireContext(), it) }

    /**
     * Truncates rather than rounds: at density 2.75, dp(14) is 38.5, which becomes 38 pixels.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding on to a destroyed view hierarchy
        // while it sits on the back stack.
        _binding = null
    }
}
