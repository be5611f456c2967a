/*
 * Checks a game room's settings screen and its paged member list. roomSettings logs in, calls the
 * NavController directly to open the bet screen for canada28 room 1, and opens settings from the
 * toolbar menu. It then waits until the member count and the stored hot-stat period of 50 have
 * both loaded. The selected period is marked only by white text; picking a new one POSTs to
 * /api/games/settings, while picking the selected one again sends nothing. Page and page size are
 * read from the recorded request queries.
 */
package com.ralvolix

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.NavHostFragment
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.waitUntil
import com.ralvolix.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A room's settings and its member list, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class RoomSettingsTest {
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.rows(id: Int) = findViewById<LinearLayout>(id).childCount
    /**
     * White text is the only sign of the selected period that these checks read, so a change of
     * selection style breaks them.
     */
    private fun MainActivity.highlighted(id: Int) = findViewById<TextView>(id).currentTextColor == Color.WHITE

    /** Logged in, in canada28 room 1, then in its settings from the room's menu. */
    private fun roomSettings(): MainActivity = AppDriver.launch().apply {
        login("demo01", "demo123")
        // The balance text shows that home has finished loading before the navigation call
        // replaces it.
        waitUntil("home") { destination() == R.id.nav_home && text(R.id.tv_balance) == "¥ 1000.00" }
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            .navigate(R.id.action_home_to_bet, Bundle().apply {
                putString("gameType", "canada28")
                putString("categoryKey", "2.0")
                putInt("roomNo", 1)
            })
        // The menu icon is found and shown only once the room has loaded, so the click must wait
        // for it.
        waitUntil("the room") { destination() == R.id.nav_bet && findViewById<View>(R.id.iv_toolbar_menu)?.isShown == true }
        click(R.id.iv_toolbar_menu)
        assertEquals(R.id.nav_room_settings, destination())
        waitUntil("the member preview and the saved period") {
            text(R.id.tv_member_count) == "共 35 人" && highlighted(R.id.tv_stat_50)
        }
    }

    @Test
    fun settingsShowTheMemberPreviewSaveTheStatisticsPeriodAndOpenTheShortcuts() {
        val activity = roomSettings()
        // The preview holds 12 rows because the first member request asked for page_size=12.
        assertEquals(12, activity.rows(R.id.ll_member_preview))
        assertTrue(requests("/api/games/room-members")[0].query!!.contains("page_size=12"))

        activity.click(R.id.tv_stat_30)
        waitUntil("the save") { ShadowToast.getTextOfLatestToast() == "冷热统计期数已保存" }
        // The last POST must carry the new period as the number 30.
        assertTrue(requests("/api/games/settings").last { it.method == "POST" }.body.contains("\"hot_stat_period\":30"))
        assertTrue(activity.highlighted(R.id.tv_stat_30) && !activity.highlighted(R.id.tv_stat_50))
        activity.click(R.id.tv_stat_30)
        // A second click on the already selected period sends no new request, so the POST count is
        // still 1.
        assertEquals(1, requests("/api/games/settings").count { it.method == "POST" })

        activity.click(R.id.ll_setting_recharge)
        assertEquals(R.id.nav_recharge, activity.destination())
        // Going back returns to settings, which reload and must show 30 rather than the earlier
        // 50.
        activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.idle()
        // the settings come back with the stored period
        waitUntil("the stored period") { activity.highlighted(R.id.tv_stat_30) }
        activity.click(R.id.ll_setting_bet_record)
        assertEquals(R.id.nav_history, activity.destination())
    }

    @Test
    fun theMemberListPagesAsItScrollsWithMaskedNames() {
        val activity = roomSettings()
        activity.click(R.id.tv_member_count)
        assertEquals(R.id.nav_room_members, activity.destination())
        // The first page holds 30 of the 35 members, so the load-state text still offers more.
        waitUntil("the first page") { activity.rows(R.id.ll_service_members) == 30 }
        assertEquals("成员（35人）", activity.text(R.id.tv_service_group_title))
        assertEquals("下拉加载更多", activity.text(R.id.tv_member_load_state))
        val first = activity.findViewById<LinearLayout>(R.id.ll_service_members).getChildAt(0)
        assertEquals("演**户", first.findViewById<TextView>(R.id.tv_member_name).text.toString())
        // On this screen all members are listed in the service group, and the room-members section
        // stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_room_members).visibility)

        val scroll = activity.findViewById<NestedScrollView>(R.id.nsv_members)
        // Scrolling can only trigger the next page once the content is taller than the viewport.
        waitUntil("the list laid out") { scroll.getChildAt(0).measuredHeight > scroll.measuredHeight }
        // Scrolling to the bottom loads page 2, which brings in the last 5 members.
        scroll.scrollTo(0, scroll.getChildAt(0).measuredHeight)
        waitUntil("the second page") { activity.rows(R.id.ll_service_members) == 35 }
        assertEquals("已加载全部", activity.text(R.id.tv_member_load_state))
        assertTrue(requests("/api/games/room-members").last().query!!.contains("page=2"))
    }
}
