/*
 * Drives the announcements feed and detail screens end to end against the backend that AppDriver
 * starts, once as a guest and once as a logged-in member. Each test builds its activity through
 * announcements, which enters the feed by the route that kind of user has and waits until three
 * rows are bound; detail then taps the second row. The checks read views, the app's
 * SharedPreferences, toasts and the request log, which posts and requests filter by path.
 */
package com.ralvolix

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.type
import com.ralvolix.AppDriver.waitUntil
import com.ralvolix.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AnnouncementsTest {
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Returns null while position i has no bound view holder, so waitUntil can poll it until the
     * list has laid that row out.
     */
    private fun MainActivity.row(i: Int): View? =
        findViewById<RecyclerView>(R.id.recycler_announcements).findViewHolderForAdapterPosition(i)?.itemView
    /**
     * Fails first if the view is hidden, because performClick would still fire on an invisible
     * view; idling the main looper afterwards lets posted UI work settle before the next
     * assertion.
     */
    private fun View.tap(id: Int) = findViewById<View>(id).let {
        assertTrue("view $id is not shown", it.isShown)
        it.performClick()
        AppDriver.idle()
    }
    /**
     * Reads the comment lines in display order; every child of the container is cast to TextView,
     * so any other child type throws.
     */
    private fun View.comments() = findViewById<LinearLayout>(R.id.comments_container).let { box ->
        (0 until box.childCount).map { (box.getChildAt(it) as TextView).text.toString() }
    }
    /**
     * Unlike AppDriver.requests, keeps only POSTs, so loading comments on the same path does not
     * count as posting one.
     */
    private fun posts(path: String) = AppDriver.server.requests().filter { it.method == "POST" && it.path == path }

    private fun announcements(loggedIn: Boolean): MainActivity = AppDriver.launch().apply {
        if (loggedIn) login("demo01", "demo123") else click(R.id.tv_skip_login)
        // a member goes through the marquee (shown once the latest announcement is in), a guest the button
        val entry = if (loggedIn) R.id.ll_marquee else R.id.ll_announcement_btn
        waitUntil("home") { destination() == R.id.nav_home && findViewById<View>(entry).isShown }
        click(entry)
        // Position 2 has a holder only once all three rows are bound, so every test starts with
        // the full feed on screen.
        waitUntil("three announcements") { row(2) != null }
    }

    @Test
    fun feedIsMarkedReadExpandsAndRefreshes() {
        val activity = announcements(loggedIn = false)
        assertEquals(R.id.nav_announcements, activity.destination())
        val back = activity.findViewById<ImageView>(R.id.iv_back)
        // the back button shows its word 返回 upright
        assertEquals(listOf(activity.getDrawable(R.drawable.ic_back)!!.constantState, 0f), listOf(back.drawable.constantState, back.rotation))
        assertEquals(listOf("春节活动上线", "系统维护通知", "充值通道说明"),
            (0..2).map { activity.row(it)!!.findViewById<TextView>(R.id.tv_title).text.toString() })
        // Opening the feed alone must mark all three announcements as read, one key each, joining
        // the id and the publish time.
        val read = activity.getSharedPreferences("announcement_read_state", Context.MODE_PRIVATE)
            .getStringSet("read_keys", emptySet())!!
        assertEquals(setOf("n1@2024-01-01T10:00:00+08:00", "n2@2024-02-01T10:00:00+08:00", "n3@2023-12-01T10:00:00+08:00"), read)

        // only the long one has a toggle; it expands and collapses again
        assertTrue(activity.row(0)!!.findViewById<View>(R.id.tv_expand).visibility == View.GONE)
        // A lambda rather than a value, so each use fetches the view bound at position 2 at that
        // moment, in case a tap rebinds the row.
        val long = { activity.row(2)!! }
        // Collapsed content is capped at 3 lines; expanding lifts the cap to Int.MAX_VALUE and
        // switches the toggle text to 收起.
        assertEquals(3, long().findViewById<TextView>(R.id.tv_content).maxLines)
        long().tap(R.id.tv_expand)
        assertEquals("收起", long().findViewById<TextView>(R.id.tv_expand).text.toString())
        assertEquals(Int.MAX_VALUE, long().findViewById<TextView>(R.id.tv_content).maxLines)
        long().tap(R.id.tv_expand)
        assertEquals(3, long().findViewById<TextView>(R.id.tv_content).maxLines)

        // Counted before the refresh, so the wait below needs a new feed request and not the one
        // made on entry.
        val before = requests("/api/announcements").size
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // The refresh listener has no public getter, so it is read from the private mListener
        // field and onRefresh is called as a pull gesture would call it; isRefreshing is set first
        // so the wait can see the app turn it off.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        swipe.isRefreshing = true
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil("refreshed") { !swipe.isRefreshing && requests("/api/announcements").size > before }
    }

    @Test
    fun guestCommentGoesToLogin() {
        val activity = announcements(loggedIn = false)
        activity.row(1)!!.tap(R.id.iv_more)
        activity.row(1)!!.tap(R.id.action_comment)
        assertEquals(R.id.nav_login, activity.destination())
        // Counts every method on this path, so the guest neither loaded nor posted comments.
        assertTrue(requests("/api/announcements/n1/comments").isEmpty())
    }

    @Test
    fun memberReadsCommentsAndPostsOneButNoEmptyOne() {
        val activity = announcements(loggedIn = true)
        activity.row(1)!!.tap(R.id.iv_more)
        activity.row(1)!!.tap(R.id.action_comment)
        assertTrue(activity.findViewById<View>(R.id.comment_composer).isShown)
        assertTrue("the support button stays off 发送", !activity.findViewById<View>(R.id.fab_support).isShown)
        // Row 1 is the announcement with id n1, and its one existing comment must load into the
        // row.
        waitUntil("the comment of n1") { activity.row(1)?.comments() == listOf("玩家二号: 收到，维护后再玩。") }

        // Whitespace alone counts as empty: the toast appears and, as the POST count below shows,
        // nothing is sent.
        activity.type(R.id.et_comment, "   ")
        activity.click(R.id.btn_send_comment)
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast())

        activity.type(R.id.et_comment, "维护辛苦了")
        activity.click(R.id.btn_send_comment)
        waitUntil("the new comment") { activity.row(1)?.comments()?.size == 2 }
        assertEquals("演示用户: 维护辛苦了", activity.row(1)!!.comments().last())
        // Exactly one POST: the whitespace attempt never reached the server.
        assertEquals(1, posts("/api/announcements/n1/comments").size)
        assertEquals("评论已发布", ShadowToast.getTextOfLatestToast())
        assertTrue(!activity.findViewById<View>(R.id.comment_composer).isShown)
    }

    // a tap on the row of 系统维护通知 opens its detail
    private fun detail(loggedIn: Boolean) = announcements(loggedIn).apply {
        // Clicking the row itself, not a button inside it, navigates to the detail.
        row(1)!!.performClick()
        AppDriver.idle()
        assertEquals(R.id.nav_announcement_detail, destination())
    }

    @Test
    fun detailShowsTheAnnouncementAndItsCommentsAndPostsOne() {
        val activity = detail(loggedIn = true)
        assertEquals("系统维护通知", activity.text(R.id.tv_title))
        assertEquals("本周三凌晨2点至4点进行系统维护。", activity.text(R.id.tv_content))
        assertEquals("2024-01-01 10:00:00 发布", activity.text(R.id.tv_publish_time))
        assertTrue("the support button stays off 发送", !activity.findViewById<View>(R.id.fab_support).isShown)
        waitUntil("one comment") { activity.text(R.id.tv_comment_count) == "评论 (1)" }

        // 501 characters, one over the 500 limit named in the toast; this attempt sends nothing
        // either, as the single POST below shows.
        activity.type(R.id.et_comment, "长".repeat(501))
        activity.click(R.id.btn_send_comment)
        assertEquals("评论不能超过 500 个字符", ShadowToast.getTextOfLatestToast())
        activity.type(R.id.et_comment, "好的")
        activity.click(R.id.btn_send_comment)
        waitUntil("two comments") { activity.text(R.id.tv_comment_count) == "评论 (2)" }
        assertEquals(1, posts("/api/announcements/n1/comments").size)
        // The list holds both comments, matching the count in the header.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recycler_comments).adapter!!.itemCount)
    }

    @Test
    fun detailAsksAGuestToLogIn() {
        val activity = detail(loggedIn = false)
        // A guest gets no comment input, only the login link.
        assertTrue(!activity.findViewById<View>(R.id.layout_comment_input).isShown)
        activity.click(R.id.tv_login_to_comment)
        assertEquals(R.id.nav_login, activity.destination())
    }
}
