/*
 * Drives the profile area of MainActivity logged in as demo01. profile() opens the Profile tab and
 * waits for the nickname and balance; each test then works one part of the profile. Those parts
 * are menu navigation and logout, nickname and avatar edits, security, the wallet, the paged
 * ledger, bet history and the today-detail range picker. Screens are checked through view text,
 * recorded requests and the LiveData of the activity-scoped UserViewModel. pickRange drives
 * MaterialDatePicker's selector by reflection. ImageProvider answers only the MIME type of a
 * picked avatar; its bytes come from an input stream registered with the shadow resolver.
 */
package com.ralvolix

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.waitUntil
import com.ralvolix.ui.MainActivity
import com.ralvolix.viewmodel.UserViewModel
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.TimeZone
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ProfileTest {
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.shown(id: Int) = findViewById<View>(id).isShown

    private fun profile(): MainActivity = AppDriver.launch().apply {
        login("demo01", "demo123")
        waitUntil("home") { destination() == R.id.nav_home }
        click(R.id.nav_profile)
        waitUntil("profile of demo01") { text(R.id.tv_nickname) == "演示用户" && text(R.id.tv_balance) == "¥ 1000.00" }
    }

    /**
     * The destination is asserted right after the click, so navigation must have happened by the
     * time click returns.
     */
    private fun MainActivity.open(id: Int, destination: Int) {
        click(id)
        assertEquals(destination, destination())
    }

    @Test
    fun profileShowsTheUserItsMenusLeadOnAndLogoutClearsIt() {
        val activity = profile()
        assertEquals("UID:u1", activity.text(R.id.tv_uid))
        // Only the shape of the join-days text is checked, since the count depends on the day the
        // test runs.
        assertTrue(activity.text(R.id.tv_join_days).matches(Regex("已经加入亿万 28 第 \\d+ 天")))
        assertTrue(!activity.shown(R.id.item_invite_list)) // the agent centre is for agents only
        val fetches = requests("/api/me").size
        activity.click(R.id.iv_refresh_balance)
        waitUntil("balance fetched again") { requests("/api/me").size > fetches }

        // Each pair is a tap target and the screen it must open; back must return to the profile
        // every time.
        for ((item, destination) in listOf(
            R.id.item_bet_records to R.id.nav_history, R.id.item_today_detail to R.id.nav_today_detail,
            R.id.ll_details to R.id.nav_account_detail, R.id.ll_bet_records to R.id.nav_history,
            R.id.ll_security to R.id.nav_security, R.id.card_wallet to R.id.nav_wallet,
            R.id.ll_wallet to R.id.nav_wallet, R.id.layout_user_info to R.id.nav_user_info,
            R.id.cv_vip_btn to R.id.nav_vip, R.id.cv_invite_btn to R.id.nav_invite,
            R.id.item_subordinate_detail to R.id.nav_invite_records,
        )) {
            activity.open(item, destination)
            activity.onBackPressedDispatcher.onBackPressed()
            AppDriver.idle()
            assertEquals(R.id.nav_profile, activity.destination())
        }
        activity.open(R.id.ll_wallet, R.id.nav_wallet)
        // Withdraw is opened from the wallet, so two back taps return to the profile.
        activity.open(R.id.btn_withdraw, R.id.nav_withdraw)
        repeat(2) { activity.click(R.id.iv_back) }
        val users = ViewModelProvider(activity)[UserViewModel::class.java]
        // These five results are the account-specific data loaded by the screens visited above.
        val accountData = listOf(users.betHistory, users.userTodayDetail, users.walletLedgers, users.userDetail, users.walletAddresses)
        // All five must have loaded, with code 200, before logout, so the null check afterwards
        // shows that logout cleared them.
        waitUntil("the account's data") { accountData.all { it.value?.code == 200 } }

        activity.click(R.id.btn_logout)
        // Logging out resets the header to the guest text and a zero balance.
        assertEquals("未登录", activity.text(R.id.tv_nickname))
        assertEquals("¥ 0.00", activity.text(R.id.tv_balance))
        assertNull(activity.sessionManager.fetchAuthToken())
        // The profile LiveData is replaced with a result of code 0 rather than left holding the
        // old user.
        assertEquals(0, ViewModelProvider(activity)[UserViewModel::class.java].userProfile.value?.code)
        assertTrue(accountData.all { it.value?.data == null }) // the next account sees none of it
        // As a guest, tapping the wallet leads to login instead.
        activity.open(R.id.ll_wallet, R.id.nav_login) // a guest's taps go to login
    }

    @Test
    fun userInfoEditsTheNicknameAndChangesTheAvatar() {
        val activity = profile()
        activity.open(R.id.layout_user_info, R.id.nav_user_info)
        waitUntil("user info") { activity.text(R.id.tv_username) == "demo01" }

        activity.click(R.id.layout_nickname_row)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // editText returns the first EditText of the dialog's tree, the nickname field.
        val input = editText(dialog.window!!.decorView)!!
        input.setText("小")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A single character is refused with an error on the field, and no request is sent.
        assertEquals("昵称长度需为 2-20 位", input.error)
        // Leading and trailing whitespace is trimmed, and the inner run of spaces and a tab
        // collapses to one space, giving the saved nickname below.
        input.setText("  新的 \t 昵称 ")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("nickname saved") { activity.text(R.id.tv_nickname) == "新的 昵称" }
        // The request list holds exactly the one accepted body, so the refused entry never reached
        // the server.
        assertEquals(listOf("""{"nickname":"新的 昵称"}"""), requests("/api/me/nickname").map { it.body })

        // a system avatar: the second of the stand-in's three
        activity.click(R.id.layout_avatar_row)
        // Item 0 of the chooser opens the system-avatar picker; item 1, used below, picks a file.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        AppDriver.idle()
        val picker = ShadowAlertDialog.getLatestAlertDialog()
        val options = picker.findViewById<RecyclerView>(R.id.rv_avatar_options)
        waitUntil("avatar options") { options.adapter?.itemCount == 3 }
        // Every option uses view type 0; binding position 1 gives the second option, a2, and
        // clicking its view selects it.
        val holder = options.adapter!!.createViewHolder(options, 0)
        options.adapter!!.bindViewHolder(holder, 1)
        holder.itemView.performClick()
        // the option grid itself loads a2.png, so the update is awaited by its toast
        waitUntil("avatar updated") { ShadowToast.getTextOfLatestToast() == "头像已更新" }
        assertEquals("""{"avatar_asset_id":"a2"}""", requests("/api/me/avatar/system").single().body)
        waitUntil("system avatar shown") { requests("/uploads/avatars/system/a2.png").isNotEmpty() }
        // The picker closes once the avatar has been updated.
        assertTrue(!picker.isShowing)

        // an uploaded picture, served back on the stand-in's host
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        val uri = Uri.parse("content://${ImageProvider.AUTHORITY}/avatar.png")
        // The provider is registered so the resolver can answer the picked URI's type with
        // image/png.
        Robolectric.setupContentProvider(ImageProvider::class.java, ImageProvider.AUTHORITY)
        // The resolver serves these bytes when the app opens the picked URI.
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
        activity.click(R.id.layout_avatar_row)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        AppDriver.idle()
        // The app must start a content picker for a result; the test receives that request instead
        // of a gallery.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The picked URI is handed back as a successful result, which starts the upload.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The uploaded avatar is served back under the user's id with a counter, and that file's
        // request is what is awaited.
        waitUntil("uploaded avatar shown") { requests("/uploads/avatars/u1-1.png").isNotEmpty() }
        val upload = requests("/api/me/avatar/upload").single().body
        // The upload is multipart, with a part named file and a fixed filename.
        assertTrue(upload.contains("name=\"file\"; filename=\"avatar_upload.png\""))
    }

    @Test
    fun securityShowsTheAccountResetsThePasswordAndSwitchesAccount() {
        val activity = profile()
        // A remembered username is stored first so the security screen has one to show and to
        // clear.
        activity.sessionManager.saveRememberedUsername("demo01")
        activity.open(R.id.ll_security, R.id.nav_security)
        waitUntil("account") { activity.text(R.id.tv_security_username) == "demo01" }
        assertEquals("演示用户", activity.text(R.id.tv_security_nickname))
        assertEquals("demo01", activity.text(R.id.tv_remembered_username))

        activity.open(R.id.item_change_password, R.id.nav_private_key_reset)
        // The reset screen opens with the current username filled in.
        assertEquals("demo01", activity.text(R.id.et_reset_username))
        activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.idle()
        waitUntil("security again") { activity.destination() == R.id.nav_security }

        activity.click(R.id.btn_clear_remembered)
        assertNull(activity.sessionManager.fetchRememberedUsername())
        assertEquals("当前设备未保存账号", activity.text(R.id.tv_remembered_username))
        // With nothing remembered, the clear button is disabled.
        assertTrue(!activity.findViewById<View>(R.id.btn_clear_remembered).isEnabled)

        activity.open(R.id.btn_switch_account, R.id.nav_login)
        // Switching account logs out as well: the token is gone and the profile result is reset to
        // code 0.
        assertNull(activity.sessionManager.fetchAuthToken())
        assertEquals(0, ViewModelProvider(activity)[UserViewModel::class.java].userProfile.value?.code)
    }

    @Test
    fun walletShowsTheBalanceAndOpensRechargeAndWithdraw() {
        val activity = profile()
        activity.open(R.id.ll_wallet, R.id.nav_wallet)
        // The wallet shows the balance without the currency sign used on the profile.
        waitUntil("balance") { activity.text(R.id.tv_wallet_balance) == "1000.00" }
        activity.open(R.id.btn_recharge, R.id.nav_recharge)
        activity.click(R.id.iv_back)
        activity.open(R.id.btn_withdraw, R.id.nav_withdraw)
        activity.click(R.id.iv_back)
        assertEquals(R.id.nav_wallet, activity.destination())
    }

    @Test
    fun ledgerPagesAsItScrollsWithTransfersAndBets() {
        val activity = profile()
        // 40 transfers and the seed's 6 rows make two pages of 40
        val users = ViewModelProvider(activity)[UserViewModel::class.java]
        // Each transfer is awaited until its result has code 200, and the result is then cleared
        // so the next wait is not met by the previous result.
        repeat(40) { n ->
            users.internalTransfer("player02", 1.0, "ledger-$n")
            waitUntil("transfer $n") { users.internalTransfer.value?.code == 200 }
            users.clearInternalTransferResult()
        }
        activity.open(R.id.ll_details, R.id.nav_account_detail)
        val rows = activity.findViewById<LinearLayout>(R.id.layout_ledgers)
        // The first page holds 40 rows, all of them the new transfers.
        waitUntil("first page") { rows.childCount == 40 }
        // The newest row comes first: a transfer of 1.00 shown as a debit.
        assertEquals("转账" to "- 1.00", row(rows, 0).let { it.first to it.third })
        assertEquals("上拉获取历史更多", activity.text(R.id.tv_load_more))

        val scroll = activity.findViewById<ScrollView>(R.id.scroll_account)
        // Scrolling reaches the bottom only once the content is taller than the scroll view, so
        // the test waits for layout first.
        waitUntil("laid out") { scroll.getChildAt(0).measuredHeight > scroll.height }
        scroll.scrollTo(0, scroll.getChildAt(0).measuredHeight)
        // 40 + 6 = 46: the second page adds the 6 seed rows.
        waitUntil("second page") { rows.childCount == 46 }
        // The second page is requested as page 2 with the same page size of 40.
        assertEquals("page=2&page_size=40", requests("/api/me/ledgers").last().query)
        // The seed rows follow, newest first, each with its label, detail and signed amount.
        assertEquals(Triple("派奖", "加拿大28 第3001期 大 中奖", "+ 32.00"), row(rows, 40))
        assertEquals(Triple("投注", "哈希28 第5001期 小", "- 5.00"), row(rows, 41))
        assertEquals(Triple("红包", "新人福利红包", "+ 8.00"), row(rows, 44))
        assertEquals(Triple("充值", "USDT充值到账", "+ 980.00"), row(rows, 45))
        // Once the last page is in, the footer says there are no more records.
        assertEquals("没有更多记录", activity.text(R.id.tv_load_more))
    }

    @Test
    fun betHistoryShowsEachBetWithItsStatus() {
        val activity = profile()
        activity.open(R.id.item_bet_records, R.id.nav_history)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_bet_history)
        // The first page, requested with a page size of 40, holds the account's three bets.
        waitUntil("bets") { list.adapter?.itemCount == 3 }
        assertEquals("page=1&page_size=40", requests("/api/bets").last().query)
        val adapter = list.adapter!!
        val bets = (0 until 3).map { position ->
            val holder = adapter.createViewHolder(list, 0)
            adapter.bindViewHolder(holder, position)
            listOf(R.id.tv_history_game_name, R.id.tv_history_detail, R.id.tv_history_payout, R.id.tv_history_status)
                .map { holder.itemView.findViewById<TextView>(it).text.toString() } +
                holder.itemView.findViewById<TextView>(R.id.tv_history_winning_numbers)
                    .let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
        }
        assertEquals(listOf(
            listOf("哈希28", "倍数：1.8 小 [5.00]", "待结算", "待开奖", ""),
            listOf("加拿大28", "倍数：3.2 单 [5.00]", "- 5.00", "未中奖", "开奖号码：6, 5, 3 = 14"),
            listOf("加拿大28", "倍数：3.2 大 [10.00]", "+ 32.00", "已中奖", "开奖号码：6, 5, 3 = 14"),
        ), bets)
    }

    @Test
    fun todayDetailShowsTodayAndAPickedRangeAndRefusesTooLongARange() {
        val zone = TimeZone.getDefault()
        // The default time zone is switched so the app's "today" matches the backend's day, and it
        // is restored in finally so later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")) // the backend counts days in Beijing time
        try {
            val activity = profile()
            activity.open(R.id.item_today_detail, R.id.nav_today_detail)
            // The second row's turnover is awaited because the first row reads ¥ 0.00 before and
            // after loading.
            waitUntil("today's figures") { rows(activity)[1].second == "¥ 20.00" }
            assertEquals(listOf(
                "今日充值" to "¥ 0.00", "今日流水" to "¥ 20.00", "今日输赢" to "+¥ 12.00",
                "福利红包" to "¥ 8.00", "今日回水" to "¥ 0.00", "今日返点" to "¥ 0.00",
            ), rows(activity))

            val today = LocalDate.now()
            // A three-day range, today included, switches the labels to period figures.
            pickRange(activity, today.minusDays(2), today)
            waitUntil("the range's figures") { rows(activity)[0] == ("期间充值" to "¥ 980.00") }
            // The range is sent as ISO dates in start and end parameters.
            assertEquals("start_date=${today.minusDays(2)}&end_date=$today", requests("/api/me/today-detail").last().query)

            val shown = activity.text(R.id.tv_date)
            val fetches = requests("/api/me/today-detail").size
            // Counting both ends, 366 days back to today spans 367 days, one more than allowed.
            pickRange(activity, today.minusDays(366), today) // 367 days
            assertEquals("最多可查询366天", ShadowToast.getTextOfLatestToast())
            // A refused range leaves the shown dates unchanged.
            assertEquals(shown, activity.text(R.id.tv_date))
            // The pause gives any fetch that was started time to be recorded, so an unchanged
            // count shows none was sent.
            Thread.sleep(200)
            assertEquals(fetches, requests("/api/me/today-detail").size)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /**
     * Each row is read as its label and amount, in the fixed order of the ids.
     */
    private fun rows(activity: MainActivity) = listOf(
        R.id.row_recharge, R.id.row_turnover, R.id.row_win_loss, R.id.row_bonus, R.id.row_rebate, R.id.row_commission,
    ).map { id ->
        val row = activity.findViewById<View>(id)
        row.findViewById<TextView>(R.id.tv_label).text.toString() to row.findViewById<TextView>(R.id.tv_amount).text.toString()
    }

    /** Opens the date picker, selects [from]..[to] as taps on its calendar would, and confirms. */
    private fun pickRange(activity: MainActivity, from: LocalDate, to: LocalDate) {
        activity.click(R.id.tv_date)
        val picker = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.findFragmentByTag("today_detail_date_range") as MaterialDatePicker<*>
        // The picker's selector is private, so it is read by reflection. Selecting on it directly
        // stands in for taps on the calendar.
        val selector = MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }.get(picker) as DateSelector<*>
        // MaterialDatePicker works in UTC milliseconds at start of day. For a range, the first
        // select sets the start and the second the end.
        listOf(from, to).forEach { selector.select(it.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()) }
        // Confirming through the picker's own button delivers the selection to the screen the way
        // a user's confirm would.
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        AppDriver.idle()
    }

    /** A row of the ledger: its type label, its detail and its amount. */
    private fun row(rows: LinearLayout, index: Int): Triple<String, String, String> {
        val row = rows.getChildAt(index)
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        return Triple(text(R.id.tv_ledger_reason), text(R.id.tv_ledger_detail), text(R.id.tv_ledger_amount))
    }

    /**
     * The search is depth-first, returning the first EditText found, or null if the tree has none.
     */
    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    /** Hands out the picked picture's type, as a gallery's provider does; the bytes are registered with the resolver. */
    class ImageProvider : ContentProvider() {
        /**
         * Only getType matters to the tests; the other operations return null or 0.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        companion object {
            /**
             * This authority must match the one in the picked URI so the resolver routes type
             * lookups to this provider.
             */
            const val AUTHORITY = "com.ralvolix.test.images"
        }
    }
}
