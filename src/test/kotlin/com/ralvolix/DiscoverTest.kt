/*
 * Drives the discover tab through AppDriver under Robolectric on a fixed 411×891 dp screen. It
 * checks the three-entry feed and the detail dialog, that a guest is sent to login, and that the
 * promotions list filters by tab. Every test starts from discover(), which launches the activity,
 * logs in or skips login, switches the bottom navigation to discover and waits for three bound
 * rows. Rows are read back through rows() and text(). Backend traffic is checked through
 * requests() on the API and upload paths.
 */
package com.ralvolix

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The discover tab and the promotions list it leads to. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DiscoverTest {
    /**
     * Only rows that already have a bound view holder are collected, so the list can be shorter
     * than the adapter's count until layout has run. Callers therefore wait for the size they
     * expect instead of reading at once.
     */
    private fun MainActivity.rows(list: Int): List<View> = findViewById<RecyclerView>(list).let { rv ->
        (0 until (rv.adapter?.itemCount ?: 0)).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
    }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Every tap ends with AppDriver.idle() before control returns. The tests rely on that when
     * they assert the destination right after tap() without a wait.
     */
    private fun View.tap() { performClick(); AppDriver.idle() }

    private fun discover(loggedIn: Boolean): MainActivity = AppDriver.launch().apply {
        if (loggedIn) login("demo01", "demo123") else click(R.id.tv_skip_login)
        waitUntil("home") { destination() == R.id.nav_home }
        // Setting selectedItemId goes through the bottom navigation's normal selection path, as a
        // user's tap would, rather than calling the nav controller directly.
        findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_discover
        waitUntil("discover feed") { destination() == R.id.nav_discover && rows(R.id.recycler_discover).size == 3 }
    }

    @Test
    fun feedShowsIconsBadgesPreviewsAndLeadsOn() {
        val activity = discover(loggedIn = true)
        val rows = activity.rows(R.id.recycler_discover)
        assertEquals(listOf("优惠活动", "邀请好友", "VIP特权"), rows.map { it.text(R.id.tv_discover_title) })
        assertEquals(listOf(R.drawable.ic_promo, R.drawable.ic_invite_friends, R.drawable.ic_vip_crown),
            rows.map { shadowOf(it.findViewById<ImageView>(R.id.iv_discover_icon).drawable).createdFromResId })
        // A badge's text is taken only when its view is shown, so a hidden badge compares as null
        // whatever text it still holds.
        assertEquals(listOf("HOT", null, "新"),
            rows.map { r -> r.text(R.id.tv_badge).takeIf { r.findViewById<View>(R.id.tv_badge).isShown } })
        assertEquals(listOf(true, false, false), rows.map { it.findViewById<View>(R.id.iv_preview).isShown })
        // Only the first entry has a preview, and its image must also have been requested from the
        // uploads path.
        waitUntil("the preview image") { requests("/uploads/discover/promo.png").isNotEmpty() }

        // the promotions entry opens the list with a back arrow, which returns here
        rows[0].tap()
        assertEquals(R.id.nav_discover_promo, activity.destination())
        activity.click(R.id.iv_back)
        assertEquals(R.id.nav_discover, activity.destination())

        // another entry shows its detail
        waitUntil("feed again") { activity.rows(R.id.recycler_discover).size == 3 }
        // Position 2 is the third entry. Its detail comes from /api/discover/3 in exactly one
        // request, and the dialog shows its description as the standard AlertDialog message.
        activity.rows(R.id.recycler_discover)[2].tap()
        waitUntil("detail dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("VIP等级越高，返水比例和专属礼金越多。", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(1, requests("/api/discover/3").size)
    }

    @Test
    fun guestIsSentToLoginForADetail() {
        val activity = discover(loggedIn = false)
        activity.rows(R.id.recycler_discover)[1].tap()
        assertEquals(R.id.nav_login, activity.destination())
        // For a guest, tapping the second entry leads to login, and no detail request for
        // /api/discover/2 is made at all.
        assertTrue(requests("/api/discover/2").isEmpty())
    }

    @Test
    fun promotionsFilterByTabAndOpenTheirDetailImage() {
        val activity = discover(loggedIn = false)
        activity.rows(R.id.recycler_discover)[0].tap()
        waitUntil("promotions") { activity.rows(R.id.recycler_activities).size == 3 }
        assertEquals(listOf("体育首注加赠", "彩票每日返水", "VIP晋级礼金"),
            activity.rows(R.id.recycler_activities).map { it.text(R.id.tv_activity_title) })

        // Each tab narrows the three promotions to a single title, and the wait holds until the
        // whole list equals exactly that one title.
        activity.click(R.id.tv_tab_lottery)
        waitUntil("lottery only") {
            activity.rows(R.id.recycler_activities).map { it.text(R.id.tv_activity_title) } == listOf("彩票每日返水")
        }
        activity.click(R.id.tv_tab_sports)
        waitUntil("sports only") {
            activity.rows(R.id.recycler_activities).map { it.text(R.id.tv_activity_title) } == listOf("体育首注加赠")
        }
        // The one sports promotion opens its detail page, which must fetch its detail image from
        // the uploads path.
        activity.rows(R.id.recycler_activities)[0].tap()
        assertEquals(R.id.nav_promotion_detail, activity.destination())
        waitUntil("the detail image") { requests("/uploads/promotions/p1-detail.png").isNotEmpty() }
    }
}
