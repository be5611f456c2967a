/*
 * Shows the center wallet balance and one shared electronic-wallet entry, and lets the user move
 * money between them through a dialog. Loading is a two-step chain: loadWallets asks the view
 * model for the pg summary, the pgWalletSummary observer stores that answer and then asks for pgx,
 * and the pgx answer calls finishWalletLoading, which draws the balance and list. loadingPlatform
 * tells that single observer which request an incoming summary belongs to. A transfer sets
 * transferSubmitting and locks the dialog until the pgTransferResult observer clears it; on
 * success it closes the dialog, refetches the profile and reruns the load chain.
 */
package com.ralvolix.ui.wallet

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralvolix.R
import com.ralvolix.databinding.DialogPgTransferBinding
import com.ralvolix.databinding.FragmentVenueTransferBinding
import com.ralvolix.model.PGWalletSummary
import com.ralvolix.viewmodel.GameViewModel
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class VenueTransferFragment : Hilt_VenueTransferFragment(R.layout.fragment_venue_transfer) {

    companion object {
        private const val PLATFORM_PG = "pg"
        private const val PLATFORM_PGX = "pgx"
        /**
         * Sent with the pgx summary request and stored on the list item, so transfers go to the
         * same vendor whose balance is shown.
         */
        private const val PGX_DEFAULT_VENDOR_CODE = "slot-jili"

        /**
         * Zero balances used as the reset value before each load, so a failed fetch leaves
         * defaults rather than numbers from an earlier load.
         */
        private fun emptySummary(platform: String) = PGWalletSummary(
            mainBalance = 0.0,
            gameBalance = 0.0,
            platform = platform
        )
    }

    private var _binding: FragmentVenueTransferBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val gameViewModel: GameViewModel by viewModels()
    /**
     * Activity-scoped, so the profile refresh after a transfer goes to the instance shared with
     * the host activity.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private lateinit var categoryAdapter: VenueWalletAdapter

    private var transferDialog: AlertDialog? = null
    private var transferDialogBinding: DialogPgTransferBinding? = null
    private var selectedItem: GameTransferItem? = null
    private var pgSummary: PGWalletSummary = emptySummary(PLATFORM_PG)
    private var pgxSummary: PGWalletSummary = emptySummary(PLATFORM_PGX)
    /**
     * Each availability flag turns true only on a 200 answer carrying data for that platform.
     */
    private var pgAvailable = false
    private var pgxAvailable = false
    /**
     * True once the pg→pgx chain has finished, whatever its outcome; the dialog cannot open before
     * that.
     */
    private var walletLoaded = false
    /**
     * Allows one transfer at a time and also blocks the refresh button while one is pending.
     */
    private var transferSubmitting = false
    /**
     * Blank means no load of this view is waiting; otherwise the platform whose summary is
     * expected next.
     */
    private var loadingPlatform: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentVenueTransferBinding.bind(view)

        categoryAdapter = VenueWalletAdapter { item -> showTransferDialog(item) }
        binding.rvVenueWallets.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = categoryAdapter
            isNestedScrollingEnabled = false
        }

        binding.ivBack.setOnClickListener { findNavController().navigateUp() }
        // Refresh is ignored during a pending transfer so the wallet state is not reset under the
        // open dialog.
        binding.ivRefresh.setOnClickListener { if (!transferSubmitting) loadWallets() }

        observeData()
        // Draws from whatever flags are set; when both are false this shows ¥ 0.00 until loading
        // finishes.
        renderMainBalance()
        loadWallets()
    }

    private fun observeData() {
        // The summary already held (an earlier view's) is replayed to this view once it starts,
        // after loadWallets has asked for PG; it is not that answer.
        val earlierSummary = gameViewModel.pgWalletSummary.value
        gameViewModel.pgWalletSummary.observe(viewLifecycleOwner) { response ->
            val loadingTarget = loadingPlatform
            // A blank target means this view started no load, so values arriving outside the chain
            // are skipped.
            if (loadingTarget.isBlank() || response === earlierSummary) return@observe
            when (response.code) {
                200 -> response.data?.let { summary ->
                    if (loadingTarget == PLATFORM_PG) {
                        // The copy stamps the requested platform onto the summary, whatever
                        // platform the answer carries.
                        pgSummary = summary.copy(platform = PLATFORM_PG)
                        pgAvailable = true
                        loadPGXWallet()
                    } else {
                        pgxSummary = summary.copy(platform = PLATFORM_PGX)
                        pgxAvailable = true
                        finishWalletLoading()
                    }
                }
                // Code 0 is neither success nor failure here; the chain keeps waiting for a later
                // value.
                0 -> Unit
                else -> if (loadingTarget == PLATFORM_PG) {
                    pgAvailable = false
                    loadPGXWallet()
                } else {
                    pgxAvailable = false
                    // Only the pgx message reaches the toast, and only if pg also failed: pg fails
                    // and pgx fails with "x" shows "x"; pg fails and pgx succeeds shows nothing.
                    finishWalletLoading(response.message)
                }
            }
        }
        gameViewModel.pgTransferResult.observe(viewLifecycleOwner) { response ->
            if (!transferSubmitting || response.code == 0) return@observe
            transferSubmitting = false
            syncTransferDialog()
            if (response.code == 200 && response.data != null) {
                val action = if (response.data.direction == "to_game") "已转入" else "已转回中心钱包"
                transferDialog?.dismiss()
                Toast.makeText(requireContext(), "$action ¥${"%.2f".format(response.data.transferredAmount)}", Toast.LENGTH_SHORT).show()
                userViewModel.fetchProfile("venue-transfer", true)
                loadWallets()
            } else {
                // On failure the dialog stays open with its controls re-enabled by the sync above,
                // so the user can retry.
                Toast.makeText(requireContext(), response.message.ifBlank { "游戏互转失败，请稍后重试" }, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Clears every result of the previous load before asking again, so old and new data never mix.
     */
    private fun loadWallets() {
        walletLoaded = false
        pgAvailable = false
        pgxAvailable = false
        pgSummary = emptySummary(PLATFORM_PG)
        pgxSummary = emptySummary(PLATFORM_PGX)
        showLoading(true)
        // Set before the fetch, so an answer delivered during the fetch call is already matched to
        // pg.
        loadingPlatform = PLATFORM_PG
        gameViewModel.fetchPGWalletSummary(PLATFORM_PG)
    }

    private fun loadPGXWallet() {
        loadingPlatform = PLATFORM_PGX
        gameViewModel.fetchPGWalletSummary(PLATFORM_PGX, PGX_DEFAULT_VENDOR_CODE)
    }

    /**
     * The empty default, used after a pgx success, means no toast.
     */
    private fun finishWalletLoading(errorMessage: String = "") {
        loadingPlatform = ""
        walletLoaded = true
        showLoading(false)
        renderMainBalance()
        renderCategoryList()
        if (!pgAvailable && !pgxAvailable && errorMessage.isNotBlank()) {
            Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only hides the list while loading; when loading ends, renderCategoryList decides the
     * visibility of the list and empty text.
     */
    private fun showLoading(loading: Boolean) {
        binding.progressLoading.visibility = if (loading) View.VISIBLE else View.GONE
        binding.ivRefresh.isEnabled = !loading
        if (loading) {
            binding.rvVenueWallets.visibility = View.GONE
            binding.tvEmpty.visibility = View.GONE
        }
    }

    private fun renderMainBalance() {
        // pgx's main balance wins when both loaded. Example: pg failed, pgx gave 120.5 → ¥ 120.50;
        // pgx failed, pg gave 80 → ¥ 80.00.
        val mainBalance = when {
            pgxAvailable -> pgxSummary.mainBalance
            pgAvailable -> pgSummary.mainBalance
            else -> 0.0
        }
        binding.tvMainBalance.text = "¥ ${"%.2f".format(mainBalance)}"
    }

    private fun renderCategoryList() {
        if (!walletLoaded) {
            if (loadingPlatform.isBlank()) {
                categoryAdapter.submitList(emptyList())
                binding.rvVenueWallets.visibility = View.GONE
                binding.tvEmpty.text = "暂无可互转的游戏"
                binding.tvEmpty.visibility = View.VISIBLE
            }
            return
        }

        // All third-party games share a single electronic wallet entry
        val summary = if (pgxAvailable) pgxSummary else pgSummary
        // The item always targets pgx with the default vendor, even when its balance comes from
        // the pg summary. Its balance counts as known if pgx loaded, or if pg loaded and reports
        // sharedWallet; the legacy fields always come from pgSummary.
        val items = listOf(
            GameTransferItem(
                name = "电子钱包",
                balance = summary.gameBalance,
                platform = PLATFORM_PGX,
                vendorCode = PGX_DEFAULT_VENDOR_CODE,
                balanceAvailable = pgxAvailable || (pgAvailable && pgSummary.sharedWallet),
                legacyWalletExists = pgSummary.legacyWalletExists,
                legacyBalance = pgSummary.legacyGameBalance
            )
        )

        categoryAdapter.submitList(items)
        val hint = "所有第三方游戏共用电子钱包，可与中心钱包互转。"
        // Appended because the legacy fields come from pg; if pg failed they still hold the empty
        // defaults.
        val fallbackNote = if (!pgAvailable) "历史余额暂未读取，请刷新重试。" else ""
        binding.tvVenueTransferHint.text = hint + fallbackNote
        binding.rvVenueWallets.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvEmpty.text = "暂无可互转的游戏"
        binding.tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showTransferDialog(item: GameTransferItem) {
        // Opens only after the load chain finished and with no transfer pending.
        if (transferSubmitting || !walletLoaded) return
        selectedItem = item
        // A fresh binding per opening; syncTransferDialog reads it through transferDialogBinding.
        val dialogBinding = DialogPgTransferBinding.inflate(layoutInflater)
        transferDialogBinding = dialogBinding
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
            .create()
        dialogBinding.ivClose.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnTransferToPg.setOnClickListener { submitTransfer("to_game") }
        dialogBinding.btnTransferToCenter.setOnClickListener { submitTransfer("to_center") }
        // Dismissal by any route clears the dialog state but keeps the pending flag. A transfer
        // already sent still completes with its toast and reload.
        dialog.setOnDismissListener {
            transferDialog = null
            transferDialogBinding = null
            selectedItem = null
        }
        transferDialog = dialog
        transferSubmitting = false
        syncTransferDialog()
        dialog.show()
        // Applied after show(): the transparent window background lets the layout's own background
        // show, and the width fills the screen.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Run on opening, on submit and on each result; does nothing once the dialog has been
     * dismissed.
     */
    private fun syncTransferDialog() {
        val dialogBinding = transferDialogBinding ?: return
        val item = selectedItem ?: return
        dialogBinding.tvDialogSession.text = if (item.walletScope == "legacy_pg") {
            "历史余额仅可转回中心钱包，再转入电子钱包使用"
        } else {
            "所有第三方游戏共用电子钱包"
        }
        dialogBinding.tvDialogPlatform.text = "当前选择：${item.name}"
        dialogBinding.tvDialogGameBalanceLabel.text = "中心钱包"
        dialogBinding.tvDialogPlatformBalanceLabel.text = "${item.name}余额"
        dialogBinding.tvDialogMainBalance.text = "¥ ${"%.2f".format(currentMainBalance())}"
        dialogBinding.tvDialogPgBalance.text = if (item.balanceAvailable) "¥ ${"%.2f".format(item.balance)}" else "暂未获取"
        dialogBinding.btnTransferToPg.text = "中心钱包 → ${item.name}"
        // Items scoped legacy_pg can only move money back to the center wallet; submitTransfer
        // refuses the other direction too.
        dialogBinding.btnTransferToPg.isVisible = item.walletScope != "legacy_pg"
        dialogBinding.btnTransferToCenter.text = "${item.name} → 中心钱包"
        // Input, both buttons and the close icon are all locked while a transfer is pending.
        val enabled = !transferSubmitting
        dialogBinding.etTransferAmount.isEnabled = enabled
        dialogBinding.btnTransferToPg.isEnabled = enabled
        dialogBinding.btnTransferToCenter.isEnabled = enabled
        dialogBinding.ivClose.isEnabled = enabled
        dialogBinding.btnTransferToPg.alpha = if (enabled) 1f else 0.55f
        dialogBinding.btnTransferToCenter.alpha = if (enabled) 1f else 0.55f
    }

    /**
     * Checks run in order: pending flag, selected item, legacy direction, amount, then balance.
     */
    private fun submitTransfer(direction: String) {
        if (transferSubmitting) return
        val item = selectedItem ?: return
        if (item.walletScope == "legacy_pg" && direction != "to_center") return
        val amount = transferDialogBinding?.etTransferAmount?.text?.toString()?.trim()?.toDoubleOrNull()
        // Blank, "abc", "0" or "-3" all land here.
        if (amount == null || amount <= 0.0) {
            Toast.makeText(requireContext(), "请输入正确的互转金额", Toast.LENGTH_SHORT).show()
            return
        }
        // Example: 12.5 to the game with a center balance of 10.00 is refused here.
        if (direction == "to_game" && amount > currentMainBalance()) {
            Toast.makeText(requireContext(), "中心钱包余额不足", Toast.LENGTH_SHORT).show()
            return
        }
        // With an unknown game balance no upper limit is checked before sending.
        if (direction == "to_center" && item.balanceAvailable && amount > item.balance) {
            Toast.makeText(requireContext(), "${item.name}余额不足", Toast.LENGTH_SHORT).show()
            return
        }
        // The flag is set and the dialog locked before the request, so a second tap is ignored.
        transferSubmitting = true
        syncTransferDialog()
        gameViewModel.transferPGWallet(direction, amount, item.platform, item.vendorCode, item.walletScope)
    }

    /**
     * Same rule as renderMainBalance; used to validate amounts and to fill the dialog.
     */
    private fun currentMainBalance(): Double = when {
        pgxAvailable -> pgxSummary.mainBalance
        pgAvailable -> pgSummary.mainBalance
        else -> 0.0
    }

    override fun onDestroyView() {
        // Clearing loadingPlatform ends this view's load; a summary that lands later is replayed
        // to a recreated view, which skips it (observeData). The dialog is dismissed so it does
        // not outlive the view.
        loadingPlatform = ""
        // Dismissal also runs the dismiss listener, which clears the same dialog fields.
        transferDialog?.dismiss()
        transferDialog = null
        transferDialogBinding = null
        selectedItem = null
        _binding = null
        super.onDestroyView()
    }
}
