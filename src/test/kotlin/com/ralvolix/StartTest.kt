/*
 * Checks the app's first run under Robolectric: it opens on the login screen, and skipping login
 * lands on home with five bottom tabs in a fixed order and home selected. The profile tab shows
 * the not-logged-in nickname, and the home tab leads back.
 */
package com.ralvolix

import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startsOnLoginAndSkipLeadsToHomeWithItsTabs() {
        val activity = AppDriver.launch()
        assertEquals(R.id.nav_login, activity.destination())

        activity.click(R.id.tv_skip_login)
        assertEquals(R.id.nav_home, activity.destination())
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottom_nav).menu
        assertEquals(listOf("首页", "游戏", "发现", "消息", "我的"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertEquals(R.id.nav_home, activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)

        // Tab ids double as destination ids: clicking the menu item nav_profile leads to the
        // destination nav_profile, and nav_home back again.
        activity.click(R.id.nav_profile)
        assertEquals(R.id.nav_profile, activity.destination())
        assertEquals("未登录", activity.findViewById<TextView>(R.id.tv_nickname).text.toString())
        activity.click(R.id.nav_home)
        assertEquals(R.id.nav_home, activity.destination())
    }
}
