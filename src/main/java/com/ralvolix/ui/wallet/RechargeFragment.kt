/*
 * Runs a wallet top-up screen. It first requires a stored auth token, then shows the balance from
 * the activity-shared UserViewModel and lets the user pick or type a USDT amount. Tapping recharge
 * checks the amount, disables the button and asks the view model for an order. The order-result
 * observer re-enables the button, and on success it stores the order as selected, clears the
 * result and opens the payment screen. The view binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.ralvolix.ui.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.ralvolix.R
import com.ralvolix.databinding.FragmentRechargeBinding
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class RechargeFragment : Hilt_RechargeFragment() {

    private var _binding: FragmentRechargeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the same instance, including the selected order, is shared with
     * other fragments there.
     */
    private val viewModel: UserViewModel by activityViewModels()

    @Inject
    lateinit var sessionManager: SessionManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRechargeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 检查登录状态
        if (sessionManager.fetchAuthToken()?.isBlank() != false) {
            // Taken for both a null and a blank token, because a null token makes the left side
            // null, and null != false is true; the return skips wiring the rest of the screen.
            findNavController().navigate(R.id.nav_login)
            return
        }

        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        binding.tvRechargeRecords.setOnClickListener {
            findNavController().navigate(R.id.action_recharge_to_records)
        }

        binding.btnCnyRecharge.setOnClickListener {
            findNavController().navigate(R.id.nav_support_agents)
        }

        // 金额快捷选项点击
        setupAmountChips()

        // 观察 ViewModel 状态
        observeViewModel()

        // USDT 充值按钮
        binding.btnRecharge.setOnClickListener {
            val amountStr = binding.etRechargeAmount.text.toString()
            if (amountStr.isEmpty()) {
                Toast.makeText(context, "请输入充值USDT", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Text that does not parse, such as "abc", becomes 0.0 and is rejected by the next
            // check, as is "-5".
            val amount = amountStr.toDoubleOrNull() ?: 0.0
            if (amount <= 0) {
                Toast.makeText(context, "请输入正确的充值USDT", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Stays disabled until rechargeOrderResult emits a response with a non-zero code,
            // which prevents duplicate order requests.
            binding.btnRecharge.isEnabled = false
            viewModel.recharge(amount, "usdt_trc20")
        }

        // 获取用户信息（余额）
        viewModel.fetchProfile()
    }

    private fun setupAmountChips() {
        val amounts = listOf(
            binding.btnAmount100 to "100",
            binding.btnAmount500 to "500",
            binding.btnAmount1000 to "1000",
            binding.btnAmount2000 to "2000",
            binding.btnAmount5000 to "5000"
        )

        amounts.forEach { (button, amount) ->
            button.setOnClickListener {
                binding.etRechargeAmount.setText(amount)
                // Moves the cursor to the end, for example index 4 after "1000".
                binding.etRechargeAmount.setSelection(amount.length)
            }
        }

        binding.btnAmountCustom.setOnClickListener {
            binding.etRechargeAmount.text.clear()
            binding.etRechargeAmount.requestFocus()
        }
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner so callbacks stop once the view is destroyed and the binding
        // is null.
        viewModel.userProfile.observe(viewLifecycleOwner) { response ->
            response?.data?.let { profile ->
                binding.tvBalanceValue.text = String.format(Locale.getDefault(), "¥%.2f", profile.balance)
            }
        }

        viewModel.rechargeOrderResult.observe(viewLifecycleOwner) { response ->
            // code 0 marks a cleared result
            if (response != null && response.code != 0) {
                binding.btnRecharge.isEnabled = true
                if (response.code in 200..299 && response.data != null) {
                    viewModel.setSelectedRechargeOrder(response.data!!)
                    // LiveData replays its latest value to a new observer, so clearing it stops a
                    // return to this screen from navigating to payment again.
                    viewModel.clearRechargeOrderResult()
                    binding.etRechargeAmount.text.clear()
                    // 跳转到充值支付页面
                    findNavController().navigate(R.id.action_recharge_to_pay)
                } else {
                    // Shown for a non-2xx code, and also for a 2xx code that has no data.
                    Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
