/*
 * Checks the VIP screens of demo01, at VIP1, against a fixed server clock: the overview's level,
 * progress and tier cards, the detail page's privilege grid and its rebate and benefit tables,
 * claiming the VIP1 upgrade reward once, claiming the eligible monthly and birthday benefits, and
 * a monthly claim refused once its period has run out. Each test opens VIP through vip() and reads
 * list rows as texts joined with "|". Most tests end by going back to the profile to see the
 * balance move. The clock is the system property standin.now, set before each test and cleared
 * after it.
 */
package com.ralvolix

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.waitUntil
import com.ralvolix.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class VipTest {
    // The stand-in's VIP clock: demo01's 2025-01-01 monthly batch and 2025 birthday are open
    @Before
    fun setClock() {
        // An ISO offset date-time in Beijing time; 10 January lies within the claim windows of the
        // 1 January batch and of the 2025 birthday period (2025-01-01 to 2025-01-31).
        System.setProperty("standin.now", "2025-01-10T12:00:00+08:00")
    }

    @After
    fun clearClock() {
        // System properties last for the whole JVM, so clearing this one keeps the other test
        // classes on the real clock.
        System.clearProperty("standin.now")
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Depth-first texts of every TextView under the view, in child order; buttons and edit fields
     * count too, since they are TextViews.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The rows of a reward or benefit list, each as its texts joined with "|". */
    private fun MainActivity.rows(): List<String> {
        val list = findViewById<LinearLayout>(R.id.reward_list)
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString("|") }
    }

    /** The claim button (the last text) of the row that starts with [title]. */
    private fun MainActivity.button(title: String): TextView {
        val list = findViewById<LinearLayout>(R.id.reward_list)
        // A row's first text is its title; when several titles start with the same prefix, the
        // first row wins.
        val row = (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }
            .first { texts(it).first().startsWith(title) }
        // The last child is the claim button, whose text shows the row's state: 领取, 未解锁, 已领取 or
        // 已过期.
        return row.getChildAt(row.childCount - 1) as TextView
    }

    /** Logs in as demo01 (VIP1) and opens VIP from the profile tab. */
    private fun vip(): MainActivity = AppDriver.launch().apply {
        login("demo01", "demo123")
        waitUntil("home") { destination() == R.id.nav_home }
        click(R.id.nav_profile)
        click(R.id.cv_vip_btn)
        // A non-empty summary shows the progress data has arrived, not just the screen.
        waitUntil("VIP overview") { destination() == R.id.nav_vip && text(R.id.tv_vip_progress_summary).isNotEmpty() }
    }

    private fun MainActivity.backToProfileShows(balance: String) {
        // Two backs: from a reward list to the VIP overview, then from there to the profile, whose
        // balance is polled until the new figure shows.
        click(R.id.iv_back)
        click(R.id.iv_back)
        waitUntil("profile balance $balance") { destination() == R.id.nav_profile && text(R.id.tv_balance) == balance }
    }

    @Test
    fun overviewShowsLevelProgressCardsAndTheBonusesOfTheCardInView() {
        val activity = vip()
        assertEquals("演示用户 · VIP1", activity.text(R.id.tv_vip_identity))
        assertEquals("VIP1" to "VIP2", activity.text(R.id.tv_current_level_left) to activity.text(R.id.tv_next_level_right))
        // VIP2 needs deposit 5,000 and bet 30,000 (its detail card); the 3,500 and 23,200 still
        // missing mean 1,500 and 6,800 done, which is 30% and about 22.7%, shown as 23.
        assertEquals(30 to 23, activity.findViewById<ProgressBar>(R.id.progress_deposit).progress to
            activity.findViewById<ProgressBar>(R.id.progress_bet).progress)
        assertEquals("距VIP2还需存款3,500元、有效流水23,200元", activity.text(R.id.tv_vip_progress_summary))
        val pager = activity.findViewById<ViewPager2>(R.id.vip_card_pager)
        // Five cards, one per tier; the card at index i is VIPi's, so the pager opens on the
        // user's own level at index 1.
        waitUntil("tier cards at VIP1") { pager.adapter?.itemCount == 5 && pager.currentItem == 1 }
        assertEquals("晋级礼金 18元", activity.text(R.id.tv_upgrade_bonus))
        assertEquals("日提款次数 5次", activity.text(R.id.tv_daily_withdraw_count))
        assertEquals("加拿大28 返水|0.4%", texts(activity.findViewById<LinearLayout>(R.id.vip_rebate_list).getChildAt(0)).joinToString("|"))

        // Paging to VIP2's card switches the bonus lines to that tier's figures, the same 58 as in
        // the reward list.
        pager.currentItem = 2
        AppDriver.idle()
        assertEquals("晋级礼金 58元", activity.text(R.id.tv_upgrade_bonus))
        assertEquals("日提款额度 50,000元", activity.text(R.id.tv_daily_withdraw_limit))
    }

    @Test
    fun detailShowsCardsPrivilegesRebatesAndTheBenefitOrWithdrawTable() {
        val activity = vip()
        activity.click(R.id.tv_open_vip_detail)
        val pager = activity.findViewById<ViewPager2>(R.id.vip_card_pager)
        waitUntil("detail cards") { activity.destination() == R.id.nav_vip_detail && pager.adapter?.itemCount == 5 }
        assertEquals(1, pager.currentItem)
        // Binds a fresh holder to position 2 to read VIP2's card without scrolling: deposit 5,000
        // and bet 30,000 to reach it, bet 5,000 to keep it.
        val holder = pager.adapter!!.createViewHolder(pager, 0).also { pager.adapter!!.bindViewHolder(it, 2) }
        assertEquals(listOf("晋级存款 5,000", "晋级流水 30,000", "保级流水 5,000"), texts(holder.itemView))

        val grid = activity.findViewById<ViewGroup>(R.id.vip_privilege_grid)
        assertEquals(listOf("18元", "晋级礼金"), texts(grid.getChildAt(0)))
        val rebates = activity.findViewById<TableLayout>(R.id.vip_rebate_table)
        assertEquals(6, rebates.childCount)
        // The VIP1 row is the third of six, with eight rebate rates after the level name.
        assertEquals(listOf("VIP1", "0.4%", "0.4%", "0.4%", "0.3%", "0.3%", "0.3%", "0.3%", "0.2%"), texts(rebates.getChildAt(2)))
        val benefits = activity.findViewById<TableLayout>(R.id.vip_benefit_table)
        assertEquals(listOf("VIP2", "58", "60", "88", "18"), texts(benefits.getChildAt(3)))
        activity.click(R.id.tab_vip_withdraw)
        // The withdraw tab redraws the same table rows: VIP2 now shows daily count 8 and limit
        // 50,000 instead of its bonuses.
        assertEquals(listOf("VIP2", "8", "50,000"), texts(benefits.getChildAt(3)))

        // The privilege grid follows the pager: VIP3's card shows its upgrade bonus of 188.
        pager.currentItem = 3
        AppDriver.idle()
        assertEquals(listOf("188元", "晋级礼金"), texts(grid.getChildAt(0)))
    }

    @Test
    fun upgradeRewardOfTheReachedLevelIsClaimedOnceAndLockedLevelsCannotBe() {
        val activity = vip()
        activity.click(R.id.btn_claim_vip_reward)
        waitUntil("reward rows") { activity.destination() == R.id.nav_vip_reward_list && activity.rows().size == 4 }
        // Four rows, VIP1 to VIP4, for five tiers: the level-0 tier has no reward; only VIP1 is
        // reached, so the others are locked.
        assertEquals(listOf("VIP1|18元|领取", "VIP2|58元|未解锁", "VIP3|188元|未解锁", "VIP4|388元|未解锁"), activity.rows())

        // Clicking a locked level sends nothing: the POST check below finds only level 1.
        activity.button("VIP2").performClick()
        val claim = activity.button("VIP1")
        claim.performClick()
        // The second click still yields one POST, as the request check proves.
        claim.performClick()
        waitUntil("VIP1 claimed") { activity.rows().firstOrNull() == "VIP1|18元|已领取" }
        assertEquals("领取成功 +18元", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("{\"level\":1}"), requests("/api/vip/rewards").filter { it.method == "POST" }.map { it.body })
        // 1000 + 18 = 1018.
        activity.backToProfileShows("¥ 1018.00")
    }

    @Test
    fun monthlyAndBirthdayBenefitsListPeriodsAndClaimTheEligibleOnes() {
        val activity = vip()
        activity.click(R.id.btn_claim_monthly_reward)
        waitUntil("monthly rows") { activity.destination() == R.id.nav_vip_monthly_reward_list && activity.rows().size == 4 }
        assertEquals("每月红包", activity.findViewById<Toolbar>(R.id.toolbar).title)
        // On 10 January the four latest batches are 1 Jan, 16 Dec, 1 Dec and 16 Nov; each needs
        // 3,000 turnover and stays open 30 days after its release, so 16 Dec's runs to 15 Jan but
        // has only 1,800, while 1 Dec's and 16 Nov's closed before 10 January.
        assertEquals(listOf(
            "1月1日红包  10元|有效流水 3,300/3,000  2025-01-01 至 2025-01-31|领取",
            "12月16日红包  10元|有效流水 1,800/3,000  2024-12-16 至 2025-01-15|未达标",
            "12月1日红包  10元|有效流水 3,200/3,000  2024-12-01 至 2024-12-31|已过期",
            "11月16日红包  10元|有效流水 3,200/3,000  2024-11-16 至 2024-12-16|已过期"
        ), activity.rows())
        activity.button("1月1日").performClick()
        waitUntil("monthly claimed") { activity.rows().first().endsWith("|已领取") }
        assertEquals("领取成功 +10元", ShadowToast.getTextOfLatestToast())
        // The claim names the batch by its release date.
        assertEquals(listOf("{\"period_key\":\"2025-01-01\"}"),
            requests("/api/vip/monthly-rewards").filter { it.method == "POST" }.map { it.body })

        activity.click(R.id.iv_back)
        activity.click(R.id.btn_claim_birthday_reward)
        // One birthday row: only the 2025 anniversary is within reach on 10 January.
        waitUntil("birthday rows") { activity.destination() == R.id.nav_vip_birthday_reward_list && activity.rows().size == 1 }
        assertEquals("生日礼金", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("2025年生日礼金  28元|2025-01-01 至 2025-01-31|领取", activity.rows().single())
        activity.button("2025年").performClick()
        waitUntil("birthday claimed") { activity.rows().single().endsWith("|已领取") }
        // 1000 + 10 for the monthly batch + 28 for the birthday = 1038.
        activity.backToProfileShows("¥ 1038.00")
    }

    @Test
    fun aPeriodThatExpiresBeforeItsClaimIsRefusedAndShownExpired() {
        val activity = vip()
        activity.click(R.id.btn_claim_monthly_reward)
        waitUntil("monthly rows") { activity.destination() == R.id.nav_vip_monthly_reward_list && activity.rows().size == 4 }
        // Moves the clock past 2025-01-31 after the list has loaded, so the row still offers 领取
        // when it is clicked.
        System.setProperty("standin.now", "2025-02-01T12:00:00+08:00")
        activity.button("1月1日").performClick()
        waitUntil("refusal") { ShadowToast.getTextOfLatestToast() == "已过期，无法领取" }
        // The list is reloaded after the refusal and now shows the period expired.
        waitUntil("the period shown expired") { activity.button("1月1日").text == "已过期" }
        // No money moved, so the balance stays at 1000.
        activity.backToProfileShows("¥ 1000.00")
    }
}
