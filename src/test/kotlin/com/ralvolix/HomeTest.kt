/*
 * Drives the home screen of MainActivity through AppDriver under Robolectric. Each test either
 * skips login or uses loggedInHome, then checks views, the requests recorded by requests(), and
 * the game-selection bottom sheet. rows and sheet reach that sheet by walking from the activity's
 * fragment manager through the nav host's primary navigation fragment. rows then binds every
 * category item into a fresh view holder rather than reading the list's attached children, so rows
 * outside the visible area still count.
 */
package com.ralvolix

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.waitUntil
import com.ralvolix.ui.MainActivity
import com.ralvolix.ui.home.GameSelectionBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class HomeTest {
    private fun MainActivity.shown(id: Int) = findViewById<View>(id).isShown
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Both conditions are awaited so each test starts only after home shows the seeded balance,
     * not just after navigation has settled.
     */
    private fun loggedInHome(): MainActivity = AppDriver.launch().apply {
        login("demo01", "demo123")
        waitUntil("home with balance") { destination() == R.id.nav_home && text(R.id.tv_balance) == "¥ 1000.00" }
    }

    @Test
    fun guestSeesLoginAndRegisterButtons() {
        val activity = AppDriver.launch()
        // Skipping login leaves a guest on home, where the login and register buttons replace the
        // member summary.
        activity.click(R.id.tv_skip_login)
        assertTrue(activity.shown(R.id.btn_home_login) && activity.shown(R.id.btn_home_register))
        assertTrue(!activity.shown(R.id.layout_member_summary))
        activity.click(R.id.btn_home_login)
        assertEquals(R.id.nav_login, activity.destination())
    }

    @Test
    fun memberCardBannersAndLatestAnnouncement() {
        val activity = loggedInHome()
        assertEquals("演示用户", activity.text(R.id.tv_nickname))
        assertTrue(!activity.shown(R.id.layout_guest_prompt))
        // ViewPager2 lays out only the current page, so the banner count is read from its adapter.
        // The image request then shows the first banner was really loaded.
        waitUntil("banners") { activity.findViewById<ViewPager2>(R.id.vp_banner).adapter?.itemCount == 2 }
        waitUntil("the first banner's image") { requests("/uploads/banner1.png").isNotEmpty() }
        waitUntil("marquee") { activity.text(R.id.tv_marquee).startsWith("春节活动上线：") }
    }

    @Test
    fun lotteryCardsOpenTheCategoriesOfTheirOddsInTheGamesOrder() {
        val activity = loggedInHome()
        activity.click(R.id.card_canada28)
        // The test waits on the first row's online count rather than on any row, so the next
        // assertion sees the room data already filled in.
        waitUntil("canada28 rows with the room's online count") { rows(activity).firstOrNull()?.second == "128" }
        assertEquals(listOf("1.8倍", "1.88倍", "2.0倍", "2.7倍", "2.8倍", "3.2倍").map { "加拿大28-$it" }, rows(activity).map { it.first })
        // substringAfter keeps everything after the first "game=", so this passes only when game
        // is the last parameter of the query.
        assertEquals("canada28", requests("/api/games/settings").last().query?.substringAfter("game="))
        // The sheet is dismissed and the looper idled so the next card click builds a new sheet,
        // instead of the lookup by tag finding the old one.
        sheet(activity)!!.dismiss()
        AppDriver.idle()

        // miaomiao28 keeps only its three groups (the seed has a fourth) and shows no online count
        activity.click(R.id.card_miaomiao28)
        waitUntil("miaomiao28 rows") { rows(activity).isNotEmpty() }
        assertEquals(listOf("2.0倍", "2.8倍", "3.2倍").map { "秒秒28-$it" to null }, rows(activity))
    }

    @Test
    fun pullToRefreshReloadsProfileAndBanners() {
        val activity = loggedInHome()
        val before = requests("/api/banners").size to requests("/api/me").size
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and onRefresh is called directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil("refresh done") {
            // The spinner must be off and both request counts must pass the snapshot taken before.
            // A refresh that reloads only one of the two never satisfies this.
            !swipe.isRefreshing && requests("/api/banners").size > before.first && requests("/api/me").size > before.second
        }
    }

    /** The sheet's rows as (title, online count or null when hidden), bound the way the list binds them. */
    private fun rows(activity: MainActivity): List<Pair<String, String?>> {
        // Any missing link (no sheet, no view, no list) gives an empty list, so callers inside
        // waitUntil keep polling instead of throwing.
        val list = sheet(activity)?.view?.findViewById<RecyclerView>(R.id.rv_categories) ?: return emptyList()
        val adapter = list.adapter ?: return emptyList()
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            val count = holder.itemView.findViewById<TextView>(R.id.tv_online_count)
            holder.itemView.findViewById<TextView>(R.id.tv_game_title).text.toString() to
                count.text.toString().takeIf { count.visibility == View.VISIBLE }
        }
    }

    /**
     * The nav host and its primary fragment are asserted with !! and throw if absent. Only the
     * final lookup by tag may yield null.
     */
    private fun sheet(activity: MainActivity): GameSelectionBottomSheet? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.findFragmentByTag("GameSelectionBottomSheet") as? GameSelectionBottomSheet
}
