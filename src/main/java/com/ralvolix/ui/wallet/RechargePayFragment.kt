/*
 * Shows the payment screen for one pending recharge order: a QR code and grouped text of the
 * receive address, the amount to pay and a countdown to the order's expiry. The order comes from
 * the activity-shared UserViewModel's selectedRechargeOrder, and rendering it starts both the
 * countdown and a six-second poll that refetches rechargeOrders. The poll's matching entry is
 * pushed back as the selected order, so the screen re-renders from fresh data. An approved or
 * rejected status stops polling, clears the selection and goes to the profile screen, while a
 * passed deadline sends the user back to the recharge screen after a short delay. All timers and
 * handler callbacks run on the main looper and are cancelled in onDestroyView.
 */
package com.ralvolix.ui.wallet

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.ralvolix.R
import com.ralvolix.databinding.FragmentRechargePayBinding
import com.ralvolix.model.RechargeOrder
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.OffsetDateTime
import java.util.Locale

@AndroidEntryPoint(Fragment::class)
class RechargePayFragment : Hilt_RechargePayFragment() {

    private var _binding: FragmentRechargePayBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel: UserViewModel by activityViewModels()

    private var countDownTimer: CountDownTimer? = null
    /**
     * Links poll results to the order on screen; while it is null every polled response is
     * ignored.
     */
    private var currentOrderId: String? = null
    private val pollHandler = Handler(Looper.getMainLooper())
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Checks _binding because it runs 1.6 seconds after a copy, when the view may no longer exist.
     */
    private val resetCopyText = Runnable {
        if (_binding != null) {
            binding.btnCopyAddress.text = "复制地址"
        }
    }
    /**
     * Reposts itself every 6,000 ms until stopPolling removes it; each run only requests a
     * refetch, and the result arrives through the rechargeOrders observer.
     */
    private val pollRunnable = object : Runnable {
        override fun run() {
            viewModel.fetchRechargeOrders()
            pollHandler.postDelayed(this, 6_000)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRechargePayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        binding.btnCopyAddress.setOnClickListener { viewModel.selectedRechargeOrder.value?.let { copyAddress(it.receiveAddress) } }
        binding.tvReceiveAddress.setOnClickListener { viewModel.selectedRechargeOrder.value?.let { copyAddress(it.receiveAddress) } }

        viewModel.selectedRechargeOrder.observe(viewLifecycleOwner) { order ->
            if (order == null) return@observe
            currentOrderId = order.id
            renderOrder(order)
        }

        viewModel.rechargeOrders.observe(viewLifecycleOwner) { response ->
            if (response == null || response.code !in 200..299) return@observe
            val orderId = currentOrderId ?: return@observe
            val latestOrder = response.data?.firstOrNull { it.id == orderId } ?: return@observe
            viewModel.setSelectedRechargeOrder(latestOrder)
            // Status is compared case-insensitively; any status other than approved or rejected
            // keeps the screen and its polling running.
            if (latestOrder.status.equals("approved", ignoreCase = true) || latestOrder.status.equals("rejected", ignoreCase = true)) {
                val finalMsg = if (latestOrder.status.equals("approved", ignoreCase = true)) "充值已审核到账" else "充值审核未通过"
                Toast.makeText(context, finalMsg, Toast.LENGTH_SHORT).show()
                stopPolling()
                viewModel.setSelectedRechargeOrder(null)
                findNavController().navigate(R.id.nav_profile)
            }
        }

        // With no order selected yet, only a list fetch is started; otherwise the known order is
        // drawn at once.
        if (viewModel.selectedRechargeOrder.value == null) {
            viewModel.fetchRechargeOrders()
        } else {
            renderOrder(viewModel.selectedRechargeOrder.value!!)
        }
    }

    /**
     * Each call restarts the countdown and polling, so every poll result that reselects the order
     * resets both.
     */
    private fun renderOrder(order: RechargeOrder) {
        binding.ivQrCode.setImageBitmap(generateQrCode(order.receiveAddress))
        binding.tvPayAmount.text = String.format(Locale.getDefault(), "请支付 %.2f USDT", order.uniqueAmount)
        binding.tvReceiveAddress.text = "收款地址\n${formatDisplayAddress(order.receiveAddress)}"
        binding.btnCopyAddress.text = "复制地址"
        startCountdown(order)
        startPolling()
    }

    private fun generateQrCode(content: String): Bitmap {
        // Each true cell of the 720x720 matrix is a dark module; RGB_565 is enough since no
        // transparency is drawn.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 720, 720)
        val width = matrix.width
        val height = matrix.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        for (x in 0 until width) {
            for (y in 0 until height) {
                bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }

    private fun startCountdown(order: RechargeOrder) {
        stopCountdown()
        // A blank or unparsable expiresAt gives 0, so the difference is negative and the expired
        // branch runs at once.
        val countdownMs = parseServerTime(order.expiresAt) - System.currentTimeMillis()
        if (countdownMs <= 0) {
            binding.tvPayDeadline.text = "订单已失效，请返回重新下单"
            navigateBackToRecharge()
            return
        }
        countDownTimer = object : CountDownTimer(countdownMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvPayDeadline.text = "请在 ${formatCountdown(millisUntilFinished)} 内完成支付"
            }

            override fun onFinish() {
                binding.tvPayDeadline.text = "订单已失效，请返回重新下单"
                stopPolling()
                Toast.makeText(context, "订单已失效", Toast.LENGTH_SHORT).show()
                navigateBackToRecharge()
            }
        }.start()
    }

    private fun parseServerTime(value: String?): Long {
        // Accepts only text with an explicit UTC offset; anything else yields 0, which callers
        // treat as already expired.
        if (value.isNullOrBlank()) return 0
        return try {
            OffsetDateTime.parse(value).toInstant().toEpochMilli()
        } catch (_: Exception) {
            0
        }
    }

    private fun formatCountdown(millis: Long): String {
        // Example: 125,400 ms gives 125 s and "02:05"; minutes are not capped, so 3,600,000 ms
        // shows "60:00".
        val totalSeconds = millis / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    private fun copyAddress(address: String) {
        val clipboard = requireContext().getSystemService(ClipboardManager::class.java)
        // If the clipboard service is null nothing is copied, yet the label and toast still report
        // success.
        clipboard?.setPrimaryClip(ClipData.newPlainText("recharge_address", address))
        binding.btnCopyAddress.text = "已复制"
        // This drops only a pending label reset, so a delayed navigateBackToRecharge still runs.
        uiHandler.removeCallbacks(resetCopyText)
        uiHandler.postDelayed(resetCopyText, 1_600)
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
    }

    private fun formatDisplayAddress(address: String): String {
        // Groups of seven characters, the last group shorter: a 34-character address becomes 7, 7,
        // 7, 7 and 6.
        return address.chunked(7).joinToString(" ")
    }

    private fun navigateBackToRecharge() {
        // The 1,200 ms delay leaves the expiry message visible; popBackStack with inclusive false
        // stops on the recharge screen and keeps it.
        uiHandler.postDelayed({
            if (!isAdded || _binding == null) return@postDelayed
            viewModel.setSelectedRechargeOrder(null)
            findNavController().popBackStack(R.id.nav_recharge, false)
        }, 1_200)
    }

    private fun startPolling() {
        // Removing first keeps repeated renders from stacking several poll runnables.
        stopPolling()
        pollHandler.postDelayed(pollRunnable, 6_000)
    }

    private fun stopPolling() {
        pollHandler.removeCallbacks(pollRunnable)
    }

    private fun stopCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopCountdown()
        stopPolling()
        // A null token clears every pending uiHandler callback, including a queued
        // navigateBackToRecharge and label reset.
        uiHandler.removeCallbacksAndMessages(null)
        _binding = null
    }
}
