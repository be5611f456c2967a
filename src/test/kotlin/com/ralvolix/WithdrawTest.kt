/*
 * Checks withdrawals from the withdraw screen. They cover a quote for the typed amount and adding
 * a TRC20 address, confirmed by the user's private key, through the address manager dialogs. A
 * submitted withdrawal lowers the balance, and a user registered in the app does the same after an
 * approved recharge. An amount under the minimum is refused without a request, a wrong key is
 * refused, a saved address is deleted, and the CNY button leads to support. Dialogs are found with
 * ShadowAlertDialog.getLatestAlertDialog(), so each is fetched right after the click that opens
 * it.
 */
package com.ralvolix

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.rechargeApproved
import com.ralvolix.AppDriver.register
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.type
import com.ralvolix.AppDriver.waitUntil
import com.ralvolix.ui.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class WithdrawTest {
    /**
     * Has the TRC20 form: T followed by 33 base58 characters.
     */
    private val trc20 = "TBa5QdfU7X9kzR2pLmN3vWcY8hJ4eG6tKs"

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun withdrawScreen(): MainActivity = AppDriver.launch().apply {
        login("demo01", "demo123")
        waitUntil("home") { destination() == R.id.nav_home }
        click(R.id.ll_withdraw)
        assertEquals(R.id.nav_withdraw, destination())
        // Waiting for both texts makes sure the balance and the rate settings have arrived before
        // anything is typed.
        waitUntil("balance and rate") {
            text(R.id.tv_withdrawable_balance) == "¥1000.00" && text(R.id.tv_exchange_rate) == "汇率 1 USDT = 7.20 CNY，最低提现 ¥100.00"
        }
    }

    /** Opens the address manager, then the add dialog, fills it and saves; answers (manager, add dialog). */
    private fun MainActivity.addAddress(key: String): Pair<AlertDialog, AlertDialog> {
        click(R.id.tv_manage_addresses)
        // Read right after the click, while the manager is still the newest dialog.
        val manager = ShadowAlertDialog.getLatestAlertDialog()
        manager.findViewById<View>(R.id.btn_manage_add_wallet_address).performClick()
        AppDriver.idle()
        // The add dialog, opened from the manager, is now the newest.
        val add = ShadowAlertDialog.getLatestAlertDialog()
        add.findViewById<EditText>(R.id.et_wallet_label).setText("主钱包")
        add.findViewById<EditText>(R.id.et_wallet_address).setText(trc20)
        add.findViewById<EditText>(R.id.et_wallet_private_key).setText(key)
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        return manager to add
    }

    @Test
    fun quotedWithdrawToANewAddressLowersTheBalance() {
        val activity = withdrawScreen()
        activity.type(R.id.et_withdraw_amount, "200")
        // 200 / 7.20 = 27.777…; the quote is cut to 27.77, not rounded to 27.78.
        waitUntil("quote") { activity.text(R.id.tv_estimated_usdt) == "预计到账 27.77 USDT" }
        val (manager, add) = activity.addAddress("Dm7kQ2xR9a")
        // The add dialog closes only after a successful save, and the manager then lists the new
        // address.
        waitUntil("address saved") { !add.isShowing && manager.findViewById<LinearLayout>(R.id.layout_manage_wallet_addresses).childCount == 1 }
        manager.findViewById<View>(R.id.btn_manage_close).performClick()
        // The chosen address shows its label and network, with the address on a second line.
        assertEquals("主钱包（TRC20）\n$trc20", activity.text(R.id.tv_selected_wallet_address))

        activity.click(R.id.btn_withdraw)
        waitUntil("balance dropped") { activity.text(R.id.tv_withdrawable_balance) == "¥800.00" }
        assertEquals("提现申请已提交，预计到账 27.77 USDT", ShadowToast.getTextOfLatestToast())
        // The request carries the CNY amount and the id of the saved address, W1 for the first
        // address.
        val sent = JSONObject(requests("/api/withdraw").single().body)
        assertEquals(200.0, sent.getDouble("amount"), 0.0)
        assertEquals("W1", sent.getString("address_id"))
    }

    @Test
    fun aUserRegisteredInTheAppRechargesIsApprovedAndWithdraws() {
        val activity = AppDriver.launch()
        // Returns the private key the registration handed out; it later confirms the new address.
        val key = activity.register("newbie_03", "abc12345")
        activity.login("newbie_03", "abc12345")
        waitUntil("home") { activity.destination() == R.id.nav_home }
        // An approved 500 recharge is the new user's whole balance, as the withdraw screen then
        // shows.
        activity.rechargeApproved(R.id.btn_amount_500)

        activity.click(R.id.ll_withdraw)
        waitUntil("the recharged balance") { activity.text(R.id.tv_withdrawable_balance) == "¥500.00" }
        val (manager, _) = activity.addAddress(key)
        waitUntil("address saved") { manager.findViewById<LinearLayout>(R.id.layout_manage_wallet_addresses).childCount == 1 }
        manager.findViewById<View>(R.id.btn_manage_close).performClick()
        activity.type(R.id.et_withdraw_amount, "200")
        activity.click(R.id.btn_withdraw)
        // 500 − 200 = 300, and 200 at 7.20 again gives 27.77 USDT.
        waitUntil("balance dropped") { activity.text(R.id.tv_withdrawable_balance) == "¥300.00" }
        assertEquals("提现申请已提交，预计到账 27.77 USDT", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAmountUnderTheMinimumIsRefusedWithoutARequest() {
        val activity = withdrawScreen()
        // 50 is under the ¥100.00 minimum shown in the rate line, so the app refuses it before
        // sending.
        activity.type(R.id.et_withdraw_amount, "50")
        activity.click(R.id.btn_withdraw)
        assertEquals("最低提现金额为 ¥100.00", ShadowToast.getTextOfLatestToast())
        // A short pause gives any request time to arrive before the check that none was made.
        Thread.sleep(200)
        assertTrue(requests("/api/withdraw").isEmpty())
    }

    @Test
    fun aWrongPrivateKeyIsRefusedAndADeletedAddressIsGone() {
        val activity = withdrawScreen()
        val (manager, add) = activity.addAddress("wrongKey00")
        waitUntil("refusal") { ShadowToast.getTextOfLatestToast() == "私钥错误" }
        // A refused key leaves the add dialog open, so the same dialog is corrected and saved
        // again.
        assertTrue(add.isShowing)
        add.findViewById<EditText>(R.id.et_wallet_private_key).setText("Dm7kQ2xR9a")
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val rows = manager.findViewById<LinearLayout>(R.id.layout_manage_wallet_addresses)
        waitUntil("address saved") { rows.childCount == 1 }

        rows.getChildAt(0).findViewById<View>(R.id.iv_delete_wallet_address).performClick()
        waitUntil("address deleted") { rows.childCount == 0 }
        // Deleting the only address brings back the empty-list text.
        assertTrue(activity.findViewById<View>(R.id.tv_empty_wallet_addresses).isShown)
        // The delete is one DELETE request on the address's own path, W1.
        assertEquals("DELETE", requests("/api/wallet-addresses/W1").single().method)
    }

    @Test
    fun cnyWithdrawOpensSupport() {
        val activity = withdrawScreen()
        activity.click(R.id.btn_cny_withdraw)
        // The CNY button goes to the support agents right away, with no server round trip to wait
        // for.
        assertEquals(R.id.nav_support_agents, activity.destination())
    }
}
