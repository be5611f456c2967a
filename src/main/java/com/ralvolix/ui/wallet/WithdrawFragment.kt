package com.ralvolix.ui.wallet

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.ralvolix.R
import com.ralvolix.databinding.DialogAddWalletAddressBinding
import com.ralvolix.databinding.DialogWalletAddressManagerBinding
import com.ralvolix.databinding.FragmentWithdrawBinding
import com.ralvolix.databinding.ItemWalletAddressBinding
import com.ralvolix.model.WalletAddress
import com.ralvolix.model.WithdrawQuote
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs

/**
 * 提现：人民币金额按报价汇率换成 USDT，提到已保存的地址；地址在弹窗里管理。
 */
@AndroidEntryPoint(Fragment::class)
class WithdrawFragment : Hilt_WithdrawFragment() {

    private var _binding: FragmentWithdrawBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: UserViewModel by activityViewModels()

    @Inject
    lateinit var sessionManager: SessionManager

    private var quote: WithdrawQuote? = null
    private var addresses: List<WalletAddress> = emptyList()
    private var selectedAddressId: String? = null
    private var managerBinding: DialogWalletAddressManagerBinding? = null
    private var managerDialog: AlertDialog? = null
    private var addDialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWithdrawBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (sessionManager.fetchAuthToken()?.isBlank() != false) {
            findNavController().navigate(R.id.nav_login)
            return
        }

        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        binding.btnCnyWithdraw.setOnClickListener { findNavController().navigate(R.id.nav_support_agents) }
        binding.cardSelectWalletAddress.setOnClickListener { showAddressManager() }
        binding.tvManageAddresses.setOnClickListener { showAddressManager() }
        binding.etWithdrawAmount.doAfterTextChanged { viewModel.fetchWithdrawQuote(typedAmount()) }
        binding.btnWithdraw.setOnClickListener { submitWithdraw() }

        observeViewModel()

        viewModel.fetchProfile("withdraw", force = true)
        viewModel.fetchWithdrawQuote(null)
        viewModel.fetchWalletAddresses()
    }

    private fun typedAmount(): Double? = binding.etWithdrawAmount.text.toString().toDoubleOrNull()

    private fun observeViewModel() {
        viewModel.userProfile.observe(viewLifecycleOwner) { response ->
            response.data?.let {
                binding.tvWithdrawableBalance.text = String.format(Locale.getDefault(), "¥%.2f", it.balance)
            }
        }

        viewModel.withdrawQuote.observe(viewLifecycleOwner) { response ->
            val data = response.data ?: return@observe
            // A quote for an amount that has since been retyped is stale.
            if (abs(data.inputAmountCny - (typedAmount() ?: 0.0)) >= 0.005) return@observe
            quote = data
            binding.tvExchangeRate.text = String.format(
                Locale.getDefault(), "汇率 1 USDT = %.2f CNY，最低提现 ¥%.2f", data.rate.cnyPerUsdt, data.minimumAmountCny
            )
            binding.tvEstimatedUsdt.text = String.format(Locale.getDefault(), "预计到账 %.2f USDT", data.outputAmountUsdt)
        }

        viewModel.walletAddresses.observe(viewLifecycleOwner) { response ->
            if (response.code !in 200..299) return@observe
            addresses = response.data ?: emptyList()
            // Keeps the chosen address while it exists, else the default one, else the first.
            if (addresses.none { it.id == selectedAddressId }) {
                selectedAddressId = (addresses.firstOrNull { it.isDefault } ?: addresses.firstOrNull())?.id
            }
            renderSelectedAddress()
            renderManagerRows()
        }

        viewModel.walletAddressActionResult.observe(viewLifecycleOwner) { response ->
            if (response.code == 0) return@observe
            if (response.code in 200..299) {
                addDialog?.dismiss()
                Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
            }
            viewModel.clearWithdrawResults()
        }

        viewModel.withdrawResult.observe(viewLifecycleOwner) { response ->
            if (response.code == 0) return@observe
            binding.btnWithdraw.isEnabled = true
            val data = response.data
            if (response.code in 200..299 && data != null) {
                binding.etWithdrawAmount.text.clear()
                Toast.makeText(
                    context,
                    String.format(Locale.getDefault(), "提现申请已提交，预计到账 %.2f USDT", data.withdrawAmountUsdt),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
            }
            viewModel.clearWithdrawResults()
        }
    }

    private fun submitWithdraw() {
        val amountText = binding.etWithdrawAmount.text.toString()
        if (amountText.isEmpty()) {
            Toast.makeText(context, "请输入提现金额", Toast.LENGTH_SHORT).show()
            return
        }
        val amount = amountText.toDoubleOrNull() ?: 0.0
        if (amount <= 0) {
            Toast.makeText(context, "请输入正确的提现金额", Toast.LENGTH_SHORT).show()
            return
        }
        val minimum = quote?.minimumAmountCny
        if (minimum != null && amount < minimum) {
            Toast.makeText(context, String.format(Locale.getDefault(), "最低提现金额为 ¥%.2f", minimum), Toast.LENGTH_SHORT).show()
            return
        }
        val addressId = selectedAddressId
        if (addressId == null) {
            Toast.makeText(context, "请选择提现地址", Toast.LENGTH_SHORT).show()
            return
        }
        // Enabled again when the result arrives, so a double tap sends one request.
        binding.btnWithdraw.isEnabled = false
        viewModel.withdraw(amount, addressId)
    }

    private fun renderSelectedAddress() {
        val selected = addresses.firstOrNull { it.id == selectedAddressId }
        binding.tvEmptyWalletAddresses.visibility = if (addresses.isEmpty()) View.VISIBLE else View.GONE
        binding.cardSelectWalletAddress.visibility = if (selected == null) View.GONE else View.VISIBLE
        if (selected != null) {
            binding.tvSelectedWalletAddress.text = "${selected.label}（${networkLabel(selected.network)}）\n${selected.address}"
        }
    }

    private fun showAddressManager() {
        val dialogBinding = DialogWalletAddressManagerBinding.inflate(layoutInflater)
        managerBinding = dialogBinding
        val dialog = AlertDialog.Builder(requireContext()).setView(dialogBinding.root).create()
        managerDialog = dialog
        dialogBinding.btnManageClose.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnManageAddWalletAddress.setOnClickListener { showAddAddressDialog() }
        dialog.setOnDismissListener {
            managerBinding = null
            managerDialog = null
        }
        renderManagerRows()
        dialog.show()
    }

    private fun renderManagerRows() {
        val dialogBinding = managerBinding ?: return
        dialogBinding.layoutManageWalletAddresses.removeAllViews()
        dialogBinding.tvManageWalletAddressesEmpty.visibility = if (addresses.isEmpty()) View.VISIBLE else View.GONE
        addresses.forEach { address ->
            val row = ItemWalletAddressBinding.inflate(layoutInflater, dialogBinding.layoutManageWalletAddresses, false)
            row.tvWalletAddressLabel.text = address.label
            row.tvWalletAddressNetwork.text = networkLabel(address.network)
            row.tvWalletAddressValue.text = address.address
            row.tvWalletAddressSelected.visibility = if (address.id == selectedAddressId) View.VISIBLE else View.GONE
            row.root.setOnClickListener {
                selectedAddressId = address.id
                renderSelectedAddress()
                managerDialog?.dismiss()
            }
            row.ivDeleteWalletAddress.setOnClickListener { viewModel.deleteWalletAddress(address.id) }
            dialogBinding.layoutManageWalletAddresses.addView(row.root)
        }
    }

    private fun showAddAddressDialog() {
        val dialogBinding = DialogAddWalletAddressBinding.inflate(layoutInflater)
        dialogBinding.spinnerWalletNetwork.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item, NETWORKS.map { networkLabel(it.first) }
        )
        dialogBinding.spinnerWalletNetwork.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                dialogBinding.tvWalletAddressHint.text = NETWORKS[position].second
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        dialogBinding.tvWalletAddressHint.text = NETWORKS[0].second

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("添加提现地址")
            .setView(dialogBinding.root)
            .setNegativeButton("取消", null)
            .setPositiveButton("保存", null)
            .create()
        addDialog = dialog
        // The positive button is replaced once shown, so a refused entry keeps the dialog open;
        // it closes when the server has saved the address.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val label = dialogBinding.etWalletLabel.text.toString().trim()
                val address = dialogBinding.etWalletAddress.text.toString().trim()
                val privateKey = dialogBinding.etWalletPrivateKey.text.toString().trim()
                if (label.isEmpty() || address.isEmpty() || privateKey.isEmpty()) {
                    Toast.makeText(context, "请填写备注、地址和私钥", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val network = NETWORKS[dialogBinding.spinnerWalletNetwork.selectedItemPosition].first
                viewModel.createWalletAddress(label, network, address, privateKey)
            }
        }
        dialog.setOnDismissListener { addDialog = null }
        dialog.show()
    }

    private fun networkLabel(network: String): String = network.removePrefix("usdt_").uppercase(Locale.ROOT)

    override fun onDestroyView() {
        super.onDestroyView()
        addDialog?.dismiss()
        managerDialog?.dismiss()
        _binding = null
    }

    private companion object {
        /** The networks an address may be on, with the form its address takes. */
        val NETWORKS = listOf(
            "usdt_trc20" to "TRC20 地址以 T 开头，共 34 位",
            "usdt_erc20" to "ERC20 地址以 0x 开头，共 42 位"
        )
    }
}
