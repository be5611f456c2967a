/*
 * Drives the recharge flow through AppDriver. Each test launches MainActivity, logs in as demo01
 * and opens the recharge screen from home, then clicks buttons and checks the destination, the
 * toasts and the requests AppDriver recorded. Outcomes such as approval, rejection or expiry are
 * set on AppDriver.server. The pay screen only sees them after its poll runs, so tests call poll()
 * before waiting for the new destination. Within one test the first order is R1 and the second is
 * R2.
 */
package com.ralvolix

import android.content.ClipboardManager
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.waitUntil
import com.ralvolix.ui.MainActivity
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Fixes screen width, height and density so every run lays out and measures views the same way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class RechargeTest {
    /**
     * Returns a String rather than the CharSequence, so assertEquals against string literals
     * compares by content.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Login finishes asynchronously, so home is awaited before the click; the assert makes a test
     * fail here if ll_recharge stops navigating.
     */
    private fun rechargeScreen(): MainActivity = AppDriver.launch().apply {
        login("demo01", "demo123")
        waitUntil("home") { destination() == R.id.nav_home }
        click(R.id.ll_recharge)
        assertEquals(R.id.nav_recharge, destination())
    }

    /** Orders 500 USDT through a quick amount and waits for the pay screen. */
    private fun MainActivity.order500() {
        click(R.id.btn_amount_500)
        click(R.id.btn_recharge)
        // Waiting for a non-empty amount as well as the destination means the order response has
        // been bound, not merely that navigation happened.
        waitUntil("pay screen") { destination() == R.id.nav_recharge_pay && text(R.id.tv_pay_amount).isNotEmpty() }
    }

    /** Runs the pay screen's 6 s poll once. */
    private fun poll() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

    @Test
    fun quickAmountCreatesAUsdtOrderOnTheTrc20Network() {
        val activity = rechargeScreen()
        activity.order500()
        // single() also fails if the two clicks sent no order request or more than one; the body
        // is the JSON the app posted.
        val sent = JSONObject(requests("/api/recharge").single().body)
        // The quick amount goes out as a number and must be exactly 500.0, with zero tolerance.
        assertEquals(500.0, sent.getDouble("amount"), 0.0)
        assertEquals("usdt_trc20", sent.getString("network"))
    }

    @Test
    fun emptyAmountIsRefusedWithoutARequest() {
        val activity = rechargeScreen()
        // Picking 100 and then custom must leave the amount empty, which is what the refusal below
        // relies on.
        activity.click(R.id.btn_amount_100)
        activity.click(R.id.btn_amount_custom)
        activity.click(R.id.btn_recharge)
        assertEquals("请输入充值USDT", ShadowToast.getTextOfLatestToast())
        // The pause gives any request already started off the main thread time to reach the
        // recorder before asserting that none arrived.
        Thread.sleep(200)
        assertTrue(requests("/api/recharge").isEmpty())
    }

    @Test
    fun payScreenShowsTheOrderAndAnApprovedPaymentLeadsToTheProfile() {
        val activity = rechargeScreen()
        activity.order500()
        // The pay text carries the payable amount from the created order, which differs from the
        // 500 entered.
        assertEquals("请支付 500.01 USDT", activity.text(R.id.tv_pay_amount))
        // The deadline counts down from 30:00, so the pattern accepts 30:00 or any 29:ss in case a
        // second ticks before the read.
        assertTrue(activity.text(R.id.tv_pay_deadline).matches(Regex("请在 (29:\\d\\d|30:00) 内完成支付")))
        // The shown address is broken by a newline and a space, while the copy button must put the
        // unbroken address on the clipboard.
        assertTrue(activity.text(R.id.tv_receive_address).startsWith("收款地址\nTXJjajP AR1QXJi"))
        val qr = (activity.findViewById<ImageView>(R.id.iv_qr_code).drawable as BitmapDrawable).bitmap
        assertTrue(qr.width >= 720)
        activity.click(R.id.btn_copy_address)
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertEquals("TXJjajPAR1QXJitWmxfFc1jgAVQBNzE4du", clip)

        // Approving on the server changes nothing on screen until the pay screen polls.
        AppDriver.server.reviewRechargeOrder("R1", true)
        // poll() advances the paused main looper by 6 s, so the poll's delayed callback runs once.
        poll()
        waitUntil("profile") { activity.destination() == R.id.nav_profile }
        assertEquals("充值已审核到账", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anExpiredOrderReturnsToRecharge() {
        val activity = rechargeScreen()
        activity.order500()
        // Expiry, like approval, is only noticed on the next poll.
        AppDriver.server.expireRechargeOrder("R1")
        poll()
        waitUntil("back on recharge") { activity.destination() == R.id.nav_recharge }
    }

    @Test
    fun recordsListTheOrdersAndAPendingOneReopensThePayScreen() {
        val activity = rechargeScreen()
        activity.order500()
        // R1 becomes rejected while the second order, R2, stays pending, which gives the records
        // list one row of each kind.
        AppDriver.server.reviewRechargeOrder("R1", false)
        activity.click(R.id.iv_back)
        activity.click(R.id.btn_amount_100)
        activity.click(R.id.btn_recharge)
        waitUntil("second pay screen") { activity.destination() == R.id.nav_recharge_pay }
        activity.click(R.id.iv_back)
        activity.click(R.id.tv_recharge_records)
        val list = activity.findViewById<LinearLayout>(R.id.layout_order_list)
        waitUntil("two orders") { list.childCount == 2 }
        val rows = (0 until 2).map { list.getChildAt(it) as LinearLayout }
        // Rows are newest first, so R2 is at index 0; in each row the first child is the order
        // number and the second is the status.
        assertEquals("订单号：R2", (rows[0].getChildAt(0) as TextView).text)
        assertTrue((rows[1].getChildAt(1) as TextView).text.startsWith("状态：已驳回"))
        // A rejected row gets no click listener, so only pending rows can reopen the pay screen.
        assertTrue(!rows[1].hasOnClickListeners())
        rows[0].performClick()
        // The click's navigation is posted to the looper; idling runs it before the wait.
        AppDriver.idle()
        waitUntil("pay screen of R2") { activity.destination() == R.id.nav_recharge_pay && activity.text(R.id.tv_pay_amount) == "请支付 100.01 USDT" }
    }

    @Test
    fun cnyRechargeOpensSupport() {
        val activity = rechargeScreen()
        activity.click(R.id.btn_cny_recharge)
        // The CNY button navigates synchronously, so the destination is checked right after the
        // click with no wait.
        assertEquals(R.id.nav_support_agents, activity.destination())
    }
}
