/*
 * Exercises the MiaoMiao 28 screen, reached through Home's card and the game-selection sheet.
 * enterMiaoMiao waits until the grid, the balance and the seeded latest result have all loaded.
 * Bets are placed by tapping grid cells located through BetOptionAdapter's items, after picking a
 * chip amount. Draws are counted from the recorded draw requests, and results from shown dialogs
 * whose message starts with the win-status label. advance moves the paused main looper forward, so
 * the six-second countdown and the pacing of continuous runs are checked without real waiting.
 */
package com.ralvolix

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.query
import com.ralvolix.AppDriver.rechargeApproved
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.waitUntil
import com.ralvolix.ui.MainActivity
import com.ralvolix.ui.game.BetOptionAdapter
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** MiaoMiao 28 from Home's card: the bet grid, single and continuous instant draws, the latest result. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MiaoMiaoTest {
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.grid() = findViewById<RecyclerView>(R.id.rv_bet_grid)
    /**
     * Counts every draw request recorded so far, so it rises by one for each draw sent, including
     * the draws of a continuous run.
     */
    private fun draws() = requests("/api/games/miaomiao28/draw").size
    /**
     * idleFor runs every main-looper task due within the given time, which is how the countdown
     * and run delays elapse in a test.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * getShownDialogs keeps every dialog shown during the test, so this count grows by one per
     * settled draw and is compared with draw numbers.
     */
    private fun results() = ShadowDialog.getShownDialogs().count {
        (it as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.startsWith("中奖状态") == true
    }
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun dialogMessage() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
    /**
     * The looper is idled after the click so the button's effects, such as starting a run or
     * copying, have happened before the next check.
     */
    private fun press(button: Int) {
        dialog().getButton(button).performClick()
        AppDriver.idle()
    }

    /** Logs in, opens Home's miaomiao28 card and picks the odds group [group] in the sheet. */
    private fun openMiaoMiao(group: String = "2.8"): MainActivity = AppDriver.launch().apply {
        login("demo01", "demo123")
        waitUntil("home with balance") { destination() == R.id.nav_home && text(R.id.tv_balance) == "¥ 1000.00" }
        enterMiaoMiao(group, "1000.00")
    }

    private fun MainActivity.enterMiaoMiao(group: String, balance: String) {
        click(R.id.card_miaomiao28)
        // sheetRow reads the list's attached children, so this waits until the sheet is laid out
        // and the wanted row exists.
        waitUntil("the sheet's rows") { sheetRow("秒秒28-${group}倍") != null }
        sheetRow("秒秒28-${group}倍")!!.performClick()
        // the latest result too (the seed's 4 + 4 + 4 = 12), so its answer can't land after a draw's
        waitUntil("the MiaoMiao screen with its grid") {
            destination() == R.id.nav_miaomiao && (grid().adapter?.itemCount ?: 0) > 0 && text(R.id.tv_balance) == balance &&
                text(R.id.tv_ball_sum) == "12"
        }
        // The assertion message names the screen where the support button must stay hidden.
        assertFalse("the support button stays off 立即开奖", findViewById<View>(R.id.fab_support).isShown)
    }

    private fun MainActivity.sheetRow(title: String): View? {
        val sheet = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .primaryNavigationFragment!!.childFragmentManager.findFragmentByTag("GameSelectionBottomSheet")
        val list = sheet?.view?.findViewById<RecyclerView>(R.id.rv_categories) ?: return null
        // Only rows currently attached to the list are searched, so the wanted row must be visible
        // in the sheet.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_game_title)?.text == title }
    }

    private fun MainActivity.options() = (grid().adapter as BetOptionAdapter).items

    private fun MainActivity.tapOption(name: String) {
        // indexOfFirst gives -1 for an unknown name; no holder ever exists at -1, so the wait
        // below times out instead of tapping a wrong cell.
        val position = options().indexOfFirst { it.name == name }
        // The holder for that position exists only once the grid has laid it out, so the tap waits
        // for it.
        waitUntil("cell $name") { grid().findViewHolderForAdapterPosition(position) != null }
        grid().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppDriver.idle()
    }

    private fun MainActivity.chip(label: String) {
        val chips = findViewById<LinearLayout>(R.id.ll_chips)
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text == label }.performClick()
    }

    @Test
    fun singleDrawSettlesTheDraftsAfterTheCountdownAndShowsTheVerifiableResult() {
        val activity = openMiaoMiao()
        // the hot grid of group 2.8: its types with odds above 0 (triple has none), big/small/odd/even first
        assertEquals(listOf("大", "小", "单", "双"), activity.options().take(4).map { it.name })
        // Odds are shown as "1:" plus two decimals. Big pays the group's own 2.8, while the
        // combined types pay more.
        assertEquals(listOf("1:2.80", "1:6.44", "1:5.88"), activity.options().filter { it.name in setOf("大", "大单", "大双") }.map { it.odds })
        // The hot grid of this group has 15 types.
        assertEquals(15, activity.options().size)
        activity.click(R.id.ll_play_mode_switch)
        assertEquals("数字玩法", activity.text(R.id.tv_play_mode))
        // The number mode lists every sum from 0 to 27 as its own option, in order.
        assertEquals((0..27).map { "$it" }, activity.options().map { it.name })
        // Switching back restores the hot grid for the taps below.
        activity.click(R.id.ll_play_mode_switch)

        activity.click(R.id.btn_draw)
        // With nothing selected, draw only shows a toast; no request is sent.
        assertEquals("请先选择投注项", ShadowToast.getTextOfLatestToast())
        assertEquals(0, draws())

        // the 10 chip is preselected; 大 twice adds two drafts of 10 on one cell
        activity.tapOption("大")
        activity.tapOption("大")
        activity.chip("¥5")
        activity.tapOption("单")
        // Three drafts: 10 + 10 on big and 5 on odd, 25 in all.
        assertEquals("已选3单，共25元", activity.text(R.id.tv_selected_summary))
        assertEquals(20.0, activity.options().first { it.name == "大" }.totalStake, 0.0)
        assertTrue(activity.options().first { it.name == "单" }.isSelected)

        activity.click(R.id.btn_draw)
        // The first dialog is the countdown, shown while the draw request is sent.
        assertEquals("正在采集区块哈希\n6秒后公布开奖结果", dialogMessage())
        waitUntil("the draw request") { draws() == 1 }
        assertTrue(requests("/api/games/miaomiao28/draw")[0].body.contains("\"bet_category\":\"big_small\""))
        // The draw button stays disabled through the countdown so a second draw can't start.
        assertFalse(activity.findViewById<View>(R.id.btn_draw).isEnabled)
        advance(6_000)
        waitUntil("the result dialog") { results() == 1 }

        val lines = dialogMessage().lines()
        // A line like "3 + 5 + 8 = 16" split on " + " and " = " gives four numbers, three balls
        // and the sum.
        val numbers = lines.first { it.startsWith("开奖号码") }.substringAfter(": ").split(" + ", " = ").map { it.toInt() }
        val sum = numbers[3]
        assertEquals(numbers.take(3).sum(), sum)
        // Big wins on sums of 14 and up, paying 20 × 2.8 = 56; odd wins on odd sums, paying 5 ×
        // 2.8 = 14. A sum of 15 pays 70, 16 pays 56, 13 pays 14, and 12 pays 0.
        val payout = (if (sum >= 14) 20 * 2.8 else 0.0) + (if (sum % 2 == 1) 5 * 2.8 else 0.0)
        assertEquals("中奖状态: ${if (payout > 0) "已中奖" else "未中奖"}", lines[0])
        assertEquals("派奖金额: ${"%.2f".format(payout)}", lines.first { it.startsWith("派奖金额") })
        // Winning drafts out of 3: the two big drafts count together, and odd counts once, so a
        // sum of 15 gives 3/3.
        assertEquals("中奖注数: ${(if (sum >= 14) 2 else 0) + (if (sum % 2 == 1) 1 else 0)}/3", lines.first { it.startsWith("中奖注数") })
        val hash = lines.first { it.startsWith("开奖哈希") }.substringAfter(": ")
        // The hash is 64 characters long, the length of a hex-encoded 256-bit digest.
        assertEquals(64, hash.length)
        // The balance is 1000 less the 25 staked plus the payout: 975.00 on a loss, 1045.00 on a
        // sum of 15.
        waitUntil("the new balance") { activity.text(R.id.tv_balance) == "%.2f".format(1000 - 25 + payout) }
        // the latest result shows this draw, and the drafts are gone
        assertEquals("${numbers[0]}", activity.text(R.id.tv_ball_1))
        assertEquals("$sum", activity.text(R.id.tv_ball_sum))
        assertEquals("已选0单，共0元", activity.text(R.id.tv_selected_summary))

        // The result dialog's neutral button copies the full hash checked above.
        press(DialogInterface.BUTTON_NEUTRAL)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(hash, clipboard.primaryClip!!.getItemAt(0).text)
        // Time is advanced again until the draw button's lockout has passed, after which it is
        // enabled.
        advance(6_000)
        assertTrue(activity.findViewById<View>(R.id.btn_draw).isEnabled)
    }

    @Test
    fun anApprovedRechargeAndThePlacedBetsCountForVipAndRaiseTheLevel() {
        // player02 is VIP0 with deposits of 200 and bets of 900; VIP1 asks for 1,000 and 5,000
        val activity = AppDriver.launch().apply { login("player02", "player123") }
        waitUntil("home") { activity.destination() == R.id.nav_home }
        // The approved recharge of 5000 is what takes the balance to the 5500 that enterMiaoMiao
        // waits for.
        activity.rechargeApproved(R.id.btn_amount_5000)
        activity.enterMiaoMiao("2.8", "5500.00")
        activity.chip("¥100")
        // 41 drafts of 100 stake 4100, taking bets from 900 to 5000. The recharge takes deposits
        // from 200 to 5200. Both reach VIP1's thresholds.
        repeat(41) { activity.tapOption("大") }
        activity.click(R.id.btn_draw)
        // Only the draw request is awaited, not its result, so placed bets count toward VIP before
        // they settle.
        waitUntil("the draw") { draws() == 1 }

        activity.click(R.id.iv_back)
        activity.click(R.id.nav_profile)
        activity.click(R.id.cv_vip_btn)
        waitUntil("VIP1") { activity.text(R.id.tv_vip_identity) == "玩家02 · VIP1" }
        // At VIP1 the deposit requirement for VIP2 is already met, leaving only turnover to go.
        assertEquals("距VIP2还需存款0元、有效流水25,000元", activity.text(R.id.tv_vip_progress_summary))
    }

    @Test
    fun aDrawBeyondTheBalanceShowsTheRefusalAndFreesTheButtons() {
        val activity = openMiaoMiao()
        activity.chip("¥100")
        // 11 drafts of 100 stake 1100, more than the balance of 1000.
        repeat(11) { activity.tapOption("小") }
        activity.click(R.id.btn_draw)
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "余额不足" }
        // The refusal closes the countdown dialog instead of leaving it waiting for a result.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        advance(6_000)
        assertTrue(activity.findViewById<View>(R.id.btn_draw).isEnabled)
        // The balance is unchanged, so nothing was taken for the refused draw.
        assertEquals("1000.00", activity.text(R.id.tv_balance))
    }

    @Test
    fun continuousDrawsArePacedSixSecondsApartAndStopAfterTheirCount() {
        val activity = openMiaoMiao()
        activity.chip("¥1")
        activity.tapOption("小")
        activity.click(R.id.tv_draw_5)
        // A continuous run asks for confirmation, naming its count, before starting.
        assertEquals("确定要连续开奖 5 期吗？", dialogMessage())
        press(DialogInterface.BUTTON_POSITIVE)
        for (n in 1..5) {
            // Each draw and its result dialog are awaited in turn before time is moved on.
            waitUntil("draw $n") { draws() == n && results() == n }
            if (n < 5) {
                // Four seconds after a result is too early for the next draw, since runs are paced
                // six seconds apart.
                advance(4_000)
                assertEquals(n, draws())
            }
        }
        // every draw resends the first drafts, though the grid was cleared after the first result
        assertTrue(requests("/api/games/miaomiao28/draw").all { it.body == requests("/api/games/miaomiao28/draw")[0].body })
        // The continuous-run button stays disabled for the rest of the run.
        assertFalse(activity.findViewById<View>(R.id.tv_draw_5).isEnabled)
        // Ten more seconds bring no sixth draw, and the button comes back once the run is over.
        advance(10_000)
        assertEquals(5, draws())
        assertTrue(activity.findViewById<View>(R.id.tv_draw_5).isEnabled)
    }

    @Test
    fun leavingTheScreenStopsAContinuousRun() {
        val activity = openMiaoMiao()
        activity.tapOption("大")
        activity.click(R.id.tv_draw_10)
        press(DialogInterface.BUTTON_POSITIVE)
        waitUntil("the first result") { draws() == 1 && results() == 1 }
        // The result dialog is dismissed so the back tap reaches the screen.
        ShadowDialog.getLatestDialog().dismiss()
        activity.click(R.id.iv_back)
        assertEquals(R.id.nav_home, activity.destination())
        // Looper time well past several intervals, plus a real pause for any request to be
        // recorded, shows that no further draw left the screen.
        advance(20_000)
        Thread.sleep(300)
        assertEquals(1, draws())
    }

    @Test
    fun aRunLeftForDrawHistoryLetsTheScreenDrawAgainOnReturn() {
        val activity = openMiaoMiao()
        activity.tapOption("大")
        activity.click(R.id.tv_draw_5)
        press(DialogInterface.BUTTON_POSITIVE)
        waitUntil("the first result") { draws() == 1 && results() == 1 }
        // Closing the result dialog frees the screen so the menu can be opened.
        ShadowDialog.getLatestDialog().dismiss()
        activity.click(R.id.iv_menu)
        waitUntil("draw history") { activity.destination() == R.id.nav_draw_history }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("MiaoMiao again") { activity.destination() == R.id.nav_miaomiao && (activity.grid().adapter?.itemCount ?: 0) > 0 }
        activity.tapOption("大")
        activity.click(R.id.btn_draw)
        // The label names the message that would appear if the left run still blocked drawing; a
        // second request shows it does not.
        waitUntil("a new draw, not 开奖处理中") { draws() == 2 }
    }

    @Test
    fun theLatestSettledResultCanBeCopiedAndVerified() {
        val activity = openMiaoMiao()
        // the seed's newest settled draw: 4 + 4 + 4 = 12
        waitUntil("the latest result") { activity.text(R.id.tv_ball_sum) == "12" }
        assertEquals("(豹子)", activity.text(R.id.tv_result_type))
        val hash = "3e23e8160039594a33894f6564e1b1348bbd7a0088d42c4acb73eeaed59c009d"
        // The label shows only the last ten characters after an ellipsis, while tapping it copies
        // the whole hash.
        assertEquals("本期开奖哈希：...${hash.takeLast(10)}", activity.text(R.id.tv_result_hash))
        activity.click(R.id.tv_result_hash)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(hash, clipboard.primaryClip!!.getItemAt(0).text)
        activity.click(R.id.tv_result_verify)
        // Verify starts an activity whose data is the block page for the draw's block, checked
        // through the next started intent.
        assertEquals("https://tronscan.org/#/block/69999999", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun drawHistoryFromTheMenuListsTheStoredDrawsOfThePickedDays() {
        val activity = openMiaoMiao()
        // Moving the server's clock before drawing makes this draw stored on a different day from
        // the seed's draws.
        AppDriver.server.setClock(Instant.parse("2026-06-01T04:00:00Z"))
        activity.tapOption("大")
        activity.click(R.id.btn_draw)
        waitUntil("the draw request") { draws() == 1 }
        advance(6_000)
        waitUntil("the result dialog") { results() == 1 }
        // Spaces are removed so the numbers match the compact form of the trend lines, such as
        // 3+5+8=16.
        val drawn = dialogMessage().lines().first { it.startsWith("开奖号码") }.substringAfter(": ").replace(" ", "")
        dialog().dismiss()
        activity.click(R.id.iv_menu)
        waitUntil("draw history") { activity.destination() == R.id.nav_draw_history }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_draw_history)
        val trend = activity.findViewById<android.widget.ScrollView>(R.id.sv_trend_content).getChildAt(0) as LinearLayout
        // The lambda reads the trend column again on every call, so each wait sees rows added
        // since.
        val trendLines = { (0 until trend.childCount).map { (trend.getChildAt(it) as TextView).text.toString() } }
        // the seed's two draws are of 2026-01-01; this one, the third, of 2026-06-01 in Beijing
        activity.query("2026-06-01", "2026-06-01")
        waitUntil("the day's draw") { list.adapter?.itemCount == 1 }
        activity.click(R.id.tv_tab_trend)
        waitUntil("the day's trend") { trendLines().size == 1 }
        // A trend line is the issue number, two spaces, the drawn numbers and two more spaces
        // before the result type.
        assertTrue(trendLines()[0], trendLines()[0].startsWith("2026060100003期  $drawn  "))
        activity.query("2025-12-31", "2026-01-01")
        // Both seed draws come back newest first, each with its sum and type.
        waitUntil("the seed's draws") { trendLines() == listOf("2026010100002期  4+4+4=12  小双", "2026010100001期  3+5+8=16  大双") }
        activity.click(R.id.tv_tab_history)
        waitUntil("the seed's draws listed") { list.adapter?.itemCount == 2 }
    }
}
