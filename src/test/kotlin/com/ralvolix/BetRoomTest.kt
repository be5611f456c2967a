/*
 * Drives the betting room end to end. A logged-in user on the backend that AppDriver starts, with
 * the backend clock set to a known point inside a 210 s canada28 issue, places bets from the desk
 * grid, the fast keyboard, chat text and by following another player. The tests then check the
 * balance text, toasts and the bodies the backend received. Timing runs on two clocks:
 * AppDriver.server.setClock moves the backend's time, while idleFor on the main looper advances
 * the room's own timers, so tests that cross a cutoff or a draw move both. Other tests open the
 * room from the home card and the room list, cancel an order, act as a second player through
 * direct HTTPS calls, scratch the hash28 card and hit the daily close.
 */
package com.ralvolix

import android.app.AlertDialog
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonParser
import com.ralvolix.AppDriver.bet
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.loggedInHome
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.navigate
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.room
import com.ralvolix.AppDriver.row
import com.ralvolix.AppDriver.type
import com.ralvolix.AppDriver.waitUntil
import com.ralvolix.ui.MainActivity
import com.ralvolix.ui.game.BetFragment
import com.ralvolix.ui.game.BetOptionAdapter
import com.ralvolix.ui.game.RoomChatAdapter
import com.ralvolix.ui.game.ScratchMaskView
import com.ralvolix.ui.home.GameSelectionBottomSheet
import java.time.Duration
import java.net.URL
import java.time.Instant
import javax.net.ssl.HttpsURLConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class BetRoomTest {
    /** A canada28 issue (210 s a round, cutoff 30 s before the draw) starts here, at noon in Beijing. */
    private val canadaIndex = Instant.parse("2026-06-01T04:00:00Z").epochSecond / 210
    /**
     * Issues start on multiples of 210 s since the epoch, so canadaAt(100) lands 100 s into issue
     * canadaIndex and canadaAt(212) lands 2 s into the next one.
     */
    private fun canadaAt(secondsIntoIssue: Long): Instant = Instant.ofEpochSecond(canadaIndex * 210 + secondsIntoIssue)

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Null until some toast has been shown in the test.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Looks the option up by name in the adapter's items, then binds and clicks a fresh row for
     * that position, so the click works whether or not the row is on screen.
     */
    private fun clickOption(list: RecyclerView, name: String) {
        val position = (list.adapter as BetOptionAdapter).items.indexOfFirst { it.name == name }
        row(list, position).performClick()
        AppDriver.idle()
    }

    /**
     * Waits on the balance shown at the top of the room, which every accepted bet or refund
     * changes.
     */
    private fun waitForBalance(activity: MainActivity, text: String) =
        waitUntil("balance $text") { activity.text(R.id.tv_balance_top) == text }

    /**
     * Bodies of the bets placed on the current issue, in the order the backend logged them; a
     * cancellation's DELETE shares the path and is left out.
     */
    private fun betBodies() = requests("/api/issues/$canadaIndex/bets").filter { it.method == "POST" }.map { it.body }

    @Test
    fun lotteryCardAndRoomListOpenTheRoom() {
        val activity = loggedInHome()
        AppDriver.server.setClock(canadaAt(100))
        activity.click(R.id.card_canada28)
        // Looks the sheet up again on each call, because it is a fragment tagged
        // GameSelectionBottomSheet inside the current destination and is null until it has been
        // added and has created its view.
        val sheetList = {
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
                .childFragmentManager.findFragmentByTag("GameSelectionBottomSheet") as? GameSelectionBottomSheet)
                ?.view?.findViewById<RecyclerView>(R.id.rv_categories)
        }
        // At least six categories must load before the entry for canada28 at odds 2.0 is searched
        // by its title.
        waitUntil("categories") { (sheetList()?.adapter?.itemCount ?: 0) >= 6 }
        val list = sheetList()!!
        val position = (0 until list.adapter!!.itemCount).first {
            row(list, it).findViewById<TextView>(R.id.tv_game_title).text == "加拿大28-2.0倍"
        }
        row(list, position).performClick()
        // The room counts as open once its current issue is the one the backend clock was set
        // inside.
        waitUntil("the room") { activity.destination() == R.id.nav_bet && activity.bet().currentIssueId == "$canadaIndex" }
        val args = activity.bet().requireArguments()
        // The sheet passes the game, the odds group and room 1 as arguments, plus the game
        // settings as a string that names the game.
        assertEquals(listOf("canada28", "2.0", 1), listOf(args.getString("gameType"), args.getString("categoryKey"), args.getInt("roomNo")))
        assertTrue(args.getString("initialGameSettings")!!.contains("加拿大28"))
        assertEquals("加拿大28初级房", activity.text(R.id.tv_game_name))
        assertTrue("the support button stays off 发送 and 更多", !activity.findViewById<View>(R.id.fab_support).isShown)

        activity.click(R.id.ll_game_title)
        val rooms = { activity.findViewById<RecyclerView>(R.id.recycler_games) }
        // The room list shows two rooms for this game, and the second row carries an online count
        // of 64.
        waitUntil("rooms") { activity.destination() == R.id.nav_game_selection && rooms()?.adapter?.itemCount == 2 }
        assertEquals("64", row(rooms(), 1).findViewById<TextView>(R.id.tv_online_count).text)
        row(rooms(), 1).performClick()
        waitUntil("room 2") { activity.destination() == R.id.nav_bet && activity.text(R.id.tv_game_name) == "加拿大28中级房" }
        // Switching rooms keeps the odds group and changes only the room number.
        assertEquals(listOf(2, "2.0"), listOf(activity.bet().currentRoomNo, activity.bet().requireArguments().getString("categoryKey")))
    }

    @Test
    fun roomShowsTheIssueClosesAtTheCutoffAndOpensTheNext() {
        val activity = room(canadaAt(165))
        assertEquals("第${canadaIndex}期", activity.text(R.id.tv_current_issue_label))
        assertTrue(activity.text(R.id.tv_last_issue_label).startsWith("第${canadaIndex - 1}期"))
        assertTrue(activity.text(R.id.tv_result_sum).toInt() in 0..27)
        assertEquals(5, activity.findViewById<ViewGroup>(R.id.ll_recent_history_list).childCount)
        // At 165 s, 45 s remain before the draw at 210 s; the pattern accepts 00:20 to 00:49, so a
        // few seconds of load time still pass.
        assertTrue(activity.text(R.id.tv_timer), activity.text(R.id.tv_timer).matches(Regex("00:[234]\\d")))

        // the cutoff is 30 s before the draw, at 180 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        // After 20 more seconds on the room's clock it stands at 185 s, past the cutoff at 180 s.
        assertTrue(!activity.bet().isBettingOpen)
        assertEquals("第${canadaIndex}期 已封盘", activity.text(R.id.tv_current_issue_label))

        // The backend moves 2 s into the next issue and the room's clock runs 40 s more, so both
        // agree that the draw at 210 s has passed.
        AppDriver.server.setClock(canadaAt(212))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        waitUntil("the next issue, open") {
            activity.text(R.id.tv_current_issue_label) == "第${canadaIndex + 1}期" && activity.bet().isBettingOpen
        }
        assertTrue(activity.text(R.id.tv_last_issue_label).startsWith("第${canadaIndex}期"))
    }

    @Test
    fun deskBetRecordsTheBetAndRefusesEmptyAndOverBalanceBets() {
        val activity = room(canadaAt(100))
        activity.click(R.id.tv_mode_desk)
        // Submitting before any option is picked only shows a toast and sends no bet.
        activity.click(R.id.btn_submit_bet)
        assertEquals("请先选择下注项", toast())

        val grid = activity.findViewById<RecyclerView>(R.id.recycler_bet_grid)
        clickOption(grid, "大")
        activity.click(R.id.tv_chip_10)
        assertTrue(activity.text(R.id.tv_selected_summary).contains("合计¥10.00"))
        activity.click(R.id.btn_submit_bet)
        // One option at the 10 chip: 1000 minus 10 leaves 990.
        waitForBalance(activity, "¥ 990.00")
        val body = betBodies().single()
        // The body must carry the category, value and stake of 大 in the form the backend expects.
        assertTrue(body, body.contains("\"bet_category\":\"big_small\"") && body.contains("\"value\":\"big\"") && body.contains("\"stake\":10.0"))
        waitUntil("current orders") { activity.text(R.id.tv_current_orders_total) == "1单 ¥10.00" }

        // Two more options at the 500 chip total at least 1000 against the 990 left, so the
        // backend refuses and the balance stays.
        clickOption(grid, "小")
        clickOption(grid, "单")
        activity.click(R.id.tv_chip_500)
        activity.click(R.id.btn_submit_bet)
        waitUntil("the server's refusal") { toast() == "余额不足" }
        assertEquals("¥ 990.00", activity.text(R.id.tv_balance_top))
    }

    @Test
    fun fastKeyboardSelectsTypesAndConfirms() {
        val activity = room(canadaAt(100))
        activity.click(R.id.tv_mode_fast)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val keys = sheet.findViewById<ViewGroup>(R.id.grid_fast_keyboard)!!
        fun key(label: String) {
            (0 until keys.childCount).map { keys.getChildAt(it) as TextView }.first { it.text == label }.performClick()
            AppDriver.idle()
        }
        // 确认 with nothing picked, and then with 双 picked but no amount, only shows a toast; the
        // keys 2 and 0 then build an amount of 20, shown as [双:20].
        key("确认")
        assertEquals("请先选择下注项", toast())
        key("双")
        key("确认")
        assertEquals("请先给双输入金额", toast())
        key("2")
        key("0")
        assertEquals("[双:20]", sheet.findViewById<TextView>(R.id.tv_fast_input)!!.text.toString())
        key("确认")
        // 1000 minus 20 leaves 980, and the sheet closes after the bet.
        waitForBalance(activity, "¥ 980.00")
        assertTrue(!sheet.isShowing)
        assertTrue(betBodies().single().contains("\"value\":\"even\""))
    }

    @Test
    fun chatTextBecomesBetsAndFollowingCopiesAPlayersBet() {
        val activity = room(canadaAt(100))
        activity.type(R.id.et_chat_input, "hello")
        activity.click(R.id.btn_send_chat)
        // Text the chat parser cannot read as a bet only shows a toast naming the accepted forms.
        assertEquals("无法识别的下注内容，请输入如 大10 或 10t5", toast())

        // 10t5 is an exact bet: a stake of 10 on the sum 5.
        activity.type(R.id.et_chat_input, "10t5")
        activity.click(R.id.btn_send_chat)
        waitForBalance(activity, "¥ 990.00")
        val body = betBodies().single()
        assertTrue(body, body.contains("\"bet_category\":\"exact\"") && body.contains("\"value\":\"5\""))

        val chat = activity.findViewById<RecyclerView>(R.id.rv_room_chat)
        val messages = { (chat.adapter as RoomChatAdapter).items.filterIsInstance<BetFragment.RoomChatListItem.Message>() }
        // The room chat echoes the user's own bet as a message whose single follow entry is
        // labelled 5.
        waitUntil("my bet in the room chat") { messages().any { it.value.isSelf && it.value.followEntries.single().label == "5" } }
        val theirs = messages().indexOfFirst { it.value.sender == "玩家02" }
        val position = (chat.adapter as RoomChatAdapter).items.indexOf(messages()[theirs])
        // The third child of the bound row is the follow button on another player's bet message;
        // confirming the dialog copies that bet.
        val follow = (row(chat, position) as ViewGroup).getChildAt(2)
        assertEquals(View.VISIBLE, follow.visibility)
        follow.performClick()
        AppDriver.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The copied bet is 大 at 20, taking 990 down to 970.
        waitForBalance(activity, "¥ 970.00")
        assertTrue(betBodies().last().contains("\"value\":\"big\"") && betBodies().last().contains("\"stake\":20.0"))
    }

    @Test
    fun comboOddsFollowMiaoMiaoInTheGridAndAtTheDraw() {
        val activity = room(canadaAt(100))
        activity.click(R.id.tv_mode_desk)
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_bet_grid)
        val combos = listOf("大单", "小双", "大双", "小单")
        // group 2.0: combo_b (4.6) holds 大单 and 小双, combo_a (4.2) 大双 and 小单, as in MiaoMiao
        assertEquals(listOf("4.6", "4.6", "4.2", "4.2"), combos.map { name -> (grid.adapter as BetOptionAdapter).items.first { it.name == name }.odds })
        // All four combos at 10 each cost 40, leaving 960.
        combos.forEach { clickOption(grid, it) }
        activity.click(R.id.tv_chip_10)
        activity.click(R.id.btn_submit_bet)
        waitForBalance(activity, "¥ 960.00")
        AppDriver.server.setClock(canadaAt(212))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120)) // the room's clock past the draw
        waitUntil("the draw") { activity.text(R.id.tv_last_issue_label) == "第${canadaIndex}期 开奖结果" }
        // one combo wins: 大单 or 小双 pays 46, 大双 or 小单 42
        val sum = activity.text(R.id.tv_result_sum).toInt()
        // Exactly one combo matches any sum. A sum of 15 is big and odd, so 大单 at 4.6 pays 46 and
        // the balance becomes 1006. A sum of 14 is big and even, so 大双 at 4.2 pays 42 and the
        // balance becomes 1002.
        waitForBalance(activity, if ((sum >= 14) == (sum % 2 == 1)) "¥ 1006.00" else "¥ 1002.00")
    }

    @Test
    fun aRoomBetGoesAsTheBetItselfAndTheHistoryNamesIt() {
        val activity = room(canadaAt(100))
        activity.type(R.id.et_chat_input, "极小10")
        activity.click(R.id.btn_send_chat)
        waitForBalance(activity, "¥ 990.00")
        val body = betBodies().single()
        // The chat text 极小10 must go out with its own category and type.
        assertTrue(body, body.contains("\"bet_category\":\"extreme\",\"type\":\"extreme_small\""))
        activity.navigate(R.id.nav_history, Bundle())
        val list = { activity.findViewById<RecyclerView>(R.id.recycler_bet_history) }
        // The history lists four entries, and the first row names this bet with its odds group and
        // stake.
        waitUntil("the bet history") { list()?.adapter?.itemCount == 4 }
        assertEquals("倍数：2.0 极小 [10.00]", row(list(), 0).findViewById<TextView>(R.id.tv_history_detail).text.toString())
    }

    /** player02 at the stand-in directly, as from another phone. */
    private fun call(path: String, body: String, token: String? = null) =
        (URL("https://12345.primary.example$path").openConnection() as HttpsURLConnection).run {
            // Logs in and bets as player02 over a separate HTTPS connection that bypasses the app,
            // and returns the data member of the JSON reply; an error status throws when the reply
            // is read.
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            token?.let { setRequestProperty("Authorization", "Bearer $it") }
            outputStream.write(body.toByteArray())
            JsonParser.parseString(inputStream.readBytes().toString(Charsets.UTF_8)).asJsonObject["data"]
        }

    @Test
    fun theChatFollowsThePollAndKeepsBetsOfOneSecondInOrder() {
        val activity = room(canadaAt(100))
        val token = call("/api/login", """{"username":"player02","password":"player123"}""").asJsonObject["token"].asString
        val bets = { values: IntRange -> values.joinToString(",", """{"bets":[""", "]}") {
            """{"room_no":1,"odds_group":"2.0","bet_category":"exact","type":"exact","value":"$it","stake":1}"""
        } }
        AppDriver.server.setClock(canadaAt(110)) // both in one second: their messages tie on time
        // A POST with one bet, then a POST with eight bets valued 0 to 7, both in the same second.
        call("/api/issues/$canadaIndex/bets", bets(0..0), token)
        call("/api/issues/$canadaIndex/bets", bets(0..7), token)
        val chat = activity.findViewById<RecyclerView>(R.id.rv_room_chat)
        val theirs = {
            (chat.adapter as RoomChatAdapter).items.filterIsInstance<BetFragment.RoomChatListItem.Message>()
                .filter { it.value.issueId == "$canadaIndex" }.map { it.value.followEntries.size }
        }
        // The chat must list them as 1 entry and then 8, the order in which they were placed, even
        // though their times tie.
        waitUntil("player02's bets, in the order placed") { theirs() == listOf(1, 8) }
    }

    @Test
    fun cancellingAnOrderRefundsIt() {
        val activity = room(canadaAt(100))
        // One chat line places two bets, 10 on 大 and 5 on 小, leaving 985.
        activity.type(R.id.et_chat_input, "大10 小5")
        activity.click(R.id.btn_send_chat)
        waitForBalance(activity, "¥ 985.00")
        val orders = activity.findViewById<ViewGroup>(R.id.ll_current_orders_list)
        waitUntil("two orders") { orders.childCount == 2 }
        // Each order row is a ViewGroup whose first child is its label; the cancel control inside
        // it is found by its tag.
        val big = (0 until orders.childCount).map { orders.getChildAt(it) as ViewGroup }
            .first { (it.getChildAt(0) as TextView).text == "大 ¥10.00" }
        big.findViewWithTag<View>("cancel").performClick()
        AppDriver.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The refund of the 10 on 大 brings 985 back up to 995.
        waitForBalance(activity, "¥ 995.00")
        assertEquals("撤单成功，已退回 ¥10.00", toast())
        waitUntil("one order left") { orders.childCount == 1 }
        // Exactly one DELETE, and its body names the cancelled bet.
        val cancel = requests("/api/issues/$canadaIndex/bets").single { it.method == "DELETE" }.body
        assertTrue(cancel, cancel.contains("\"value\":\"big\"") && cancel.contains("\"stake\":10.0"))
    }

    @Test
    fun moreMenuScratchCardAndDailyClose() {
        // hash28 issues last 60 s, so the clock is set 20 s into one.
        val hashIndex = Instant.parse("2026-06-01T04:00:00Z").epochSecond / 60
        val activity = room(Instant.ofEpochSecond(hashIndex * 60 + 20), "hash28")
        activity.click(R.id.tv_mode_more)
        assertTrue(activity.findViewById<View>(R.id.ll_more_panel).isShown)
        val mask = activity.findViewById<ScratchMaskView>(R.id.view_scratch_mask)
        waitUntil("the scratch card laid out") { mask.width > 0 && activity.text(R.id.tv_scratch_sum) != "-" }
        assertTrue(mask.isShown && !mask.isRevealed)
        // One ACTION_DOWN at the corner, then ACTION_MOVE events on a 10 px grid across the whole
        // mask, so every part of it is scratched.
        val start = SystemClock.uptimeMillis()
        mask.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        var y = 0f
        while (y <= mask.height) {
            var x = 0f
            while (x <= mask.width) {
                mask.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_MOVE, x, y, 0))
                x += 10f
            }
            y += 10f
        }
        // Once revealed, the mask hides itself.
        assertTrue(mask.isRevealed && !mask.isShown)

        // canada28 closes daily 05:00-06:00 Beijing time: the room offers the other games
        AppDriver.server.setClock(Instant.parse("2026-06-01T21:30:00Z"))
        // 21:30 UTC is 05:30 in Beijing, inside the daily close, and no room number is passed.
        activity.navigate(R.id.nav_bet, Bundle().apply { putString("gameType", "canada28"); putString("categoryKey", "2.0") })
        waitUntil("the daily-close dialog with the online counts") {
            val dialog = ShadowDialog.getLatestDialog()
            // The close dialog offers the other games with their online counts, and the hash28
            // count reads 88人在线.
            dialog?.isShowing == true && dialog.findViewById<TextView>(R.id.tv_daily_close_hash_count)?.text == "88人在线"
        }
        assertTrue(!activity.bet().isBettingOpen)
        assertEquals("休市中", activity.text(R.id.tv_timer))
    }
}
