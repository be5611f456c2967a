/*
 * Drives the agent center end to end under Robolectric. Each test launches MainActivity through
 * AppDriver, logs in, and then asserts on the text views in the content container, on dialogs and
 * toasts, and on the query strings and bodies of requests recorded by AppDriver. The default time
 * zone is set to Asia/Shanghai for each test and restored afterwards, so LocalDate.now() in the
 * test gives the same day the app uses. Views are found by their visible text, not by id, so
 * renaming a label breaks these tests even when behaviour is unchanged.
 */
package com.ralvolix

import android.app.DatePickerDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.waitUntil
import com.ralvolix.ui.MainActivity
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The qualifiers fix screen size and density, so layout and view visibility do not depend on
 * Robolectric's default device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AgentCenterTest {
    /**
     * Read when the instance is built, before beijing() runs. JUnit builds a new instance per
     * test, so restore() always puts back the zone that was in force before that test.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun beijing() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")) // the backend counts days in Beijing time

    @After
    fun restore() = TimeZone.setDefault(zone)

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Flattens the container depth-first, so list order follows the view hierarchy.
     * Order-sensitive checks such as uids rely on this.
     */
    private fun MainActivity.content(): List<String> = texts(findViewById(R.id.content_container)).map { it.text.toString() }
    private fun MainActivity.tap(text: String) {
        // Clicks the first view whose text matches exactly, and throws if none does. When that
        // view has no listener its parent is clicked instead, which covers labels inside clickable
        // rows.
        texts(findViewById(R.id.content_container)).first { it.text.toString() == text }.let { view ->
            if (view.hasOnClickListeners()) view.performClick() else (view.parent as View).performClick()
        }
        // Lets queued main-thread work run, so the UI reflects the click before the next
        // assertion.
        AppDriver.idle()
    }

    /**
     * Shared setup: logs in as agent01, opens the profile tab, waits for the agent-only menu item,
     * enters the agent center, and waits for overview data.
     */
    private fun agentCenter(): MainActivity = AppDriver.launch().apply {
        login("agent01", "agent123")
        waitUntil("home") { destination() == R.id.nav_home }
        click(R.id.nav_profile)
        waitUntil("the agent's menu") { findViewById<View>(R.id.item_invite_list).isShown }
        click(R.id.item_invite_list)
        assertEquals(R.id.nav_agent_center, destination())
        assertTrue("the support button stays off the bottom tabs", !findViewById<View>(R.id.fab_support).isShown)
        // ¥ 6.00 is the commission checked in the first test, 30% of the ¥ 20.00 net.
        waitUntil("overview") { "¥ 6.00" in content() }
    }

    @Test
    fun agentCenterShowsTheOverviewAndTheMemberReportWithItsFiltersAndADetail() {
        val activity = agentCenter()
        // this month: turnover 50 less payouts 30; commission 30% of it
        assertTrue(activity.content().containsAll(listOf("¥ 20.00", "3", "2", "¥-500.00", "¥300.00", "¥100.00", "¥50.00")))

        activity.click(R.id.nav_member)
        val today = LocalDate.now()
        // The default report covers today only, page 1 with 15 rows, sorted by last login
        // descending, which yields u4, u5, u6.
        waitUntil("member report") { uids(activity) == listOf("u4", "u5", "u6") }
        assertEquals("date_from=$today&date_to=$today&member_uid=&team_type=0&page=1&page_size=15&sort_by=last_login_at&sort_order=desc",
            requests("/api/invite/member-report").last().query)

        activity.tap("存款(元)") // ascending by today's deposits: 0, 100, 200
        waitUntil("sorted") { uids(activity) == listOf("u5", "u6", "u4") }
        assertTrue(requests("/api/invite/member-report").last().query.endsWith("sort_by=recharge_amount&sort_order=asc"))

        // a start ten days back, then only member03
        activity.tap(today.toString())
        // Tapping today's date label opens this picker. updateDate takes a zero-based month, hence
        // monthValue - 1.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(today.minusDays(10).year, today.minusDays(10).monthValue - 1, today.minusDays(10).dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        // The spaces around u6 check that the query below carries member_uid=u6 without them.
        texts(activity.findViewById(R.id.content_container)).filterIsInstance<EditText>().single().setText(" u6 ")
        activity.tap("查询")
        waitUntil("filtered") { uids(activity) == listOf("u6") }
        val query = requests("/api/invite/member-report").last().query
        // Only the start date moved ten days back; the end date stays today.
        assertTrue(query, query.startsWith("date_from=${today.minusDays(10)}&date_to=$today&member_uid=u6&"))

        activity.tap("重置")
        waitUntil("reset") { uids(activity) == listOf("u4", "u5", "u6") }
        // The first row's view button, which belongs to u4.
        activity.tap("查看")
        // Waits for both the dialog and the detail request, so the asserted texts come from the
        // reply.
        waitUntil("detail") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true && requests("/api/invite/members/u4/detail").isNotEmpty() }
        val detailDialog = ShadowDialog.getLatestDialog()
        // Re-reads the dialog on each call, so later assertions see dates changed by the picker
        // and by reset.
        fun detail() = texts(detailDialog.window!!.decorView)
        assertTrue(detail().map { it.text.toString() }.containsAll(
            listOf("会员UID:", "u4", "加拿大28 第3002期 big", "加拿大28 第3002期 big 中奖", "50.00", "+30.00", "-50.00")))
        // its records from three days back, then reset to today
        detail().first { it.text.toString() == today.toString() }.performClick()
        val from = ShadowDialog.getLatestDialog() as DatePickerDialog
        from.updateDate(today.minusDays(3).year, today.minusDays(3).monthValue - 1, today.minusDays(3).dayOfMonth)
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        // Only the two date labels match yyyy-MM-dd, so this list is exactly the start and end
        // dates.
        assertEquals(listOf(today.minusDays(3).toString(), today.toString()), detail().map { it.text.toString() }.filter { it.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) })
        detail().first { it.text.toString() == "重置" }.performClick()
        assertEquals(listOf(today.toString(), today.toString()), detail().map { it.text.toString() }.filter { it.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) })
    }

    @Test
    fun aUserWhoIsNotAnAgentIsSentBack() {
        // demo01 is expected to be turned away as a non-agent, as the toast text shows.
        val activity = AppDriver.launch()
        activity.login("demo01", "demo123")
        waitUntil("home") { activity.destination() == R.id.nav_home }
        activity.click(R.id.nav_profile)
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            .navigate(R.id.nav_agent_center)
        // Navigation skips the profile menu here, so the test expects the agent center screen
        // itself to send a non-agent back to the profile.
        waitUntil("sent back") { activity.destination() == R.id.nav_profile }
        assertEquals("仅代理会员可以进入代理中心", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun promotionSavesAndCopiesTheLinkAndTheLatestNoticeIsAcknowledgedOnce() {
        val activity = agentCenter()
        // The newest notice is expected to pop up on entry without any tap.
        waitUntil("the latest notice") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(notice.window!!.decorView).any { it.text.toString() == "春节活动上线" })
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        val prefs = activity.getSharedPreferences("agent_center_notice", Context.MODE_PRIVATE)
        // The acknowledged notice id is stored in SharedPreferences named agent_center_notice; n2
        // is the popped-up notice's id.
        assertEquals("n2", prefs.getString("acknowledged_id", ""))

        activity.click(R.id.nav_notice)
        waitUntil("notices") { activity.content().containsAll(listOf("春节活动上线", "系统维护通知", "充值通道说明")) }

        activity.click(R.id.nav_promotion)
        // With the 全部 filter, each template name appears twice: once as a filter tab and once
        // further down.
        assertEquals(listOf("全部", "模板1", "模板2", "模板1", "模板2"), activity.content().filter { it.startsWith("模板") || it == "全部" })
        val link = "https://register.primary.example/register.html?invite_code=INV0003"
        // With 全部 selected, two views carry the invite link. After choosing 模板2, one is left.
        assertEquals(2, activity.content().count { it == link })
        activity.tap("复制链接")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        val png = ByteArrayOutputStream()
        // Routes whatever the app writes to this image URI into png. The test expects the poster's
        // insert to return id 1.
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), png)
        activity.tap("保存图片")
        waitUntil("poster saved") { ShadowToast.getTextOfLatestToast() == "已保存到相册" }
        assertTrue(png.size() > 0)
        // single() also asserts that exactly one image row was inserted.
        val saved = shadowOf(activity.contentResolver).insertStatements.single().contentValues
        assertEquals("Pictures/Lumen", saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertTrue(saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("agent_模板1_"))
        activity.tap("模板2") // the filter tab
        assertEquals(1, activity.content().count { it == link })

        // back in again: the acknowledged notice is not shown twice
        activity.click(R.id.iv_back)
        // Shown-dialog count before re-entry. An equal count afterwards means the acknowledged
        // notice did not pop up again.
        val dialogs = ShadowDialog.getShownDialogs().size
        activity.click(R.id.item_invite_list)
        waitUntil("overview again") { "¥ 6.00" in activity.content() }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun reportsShowEachReportRechargeAMemberAndReturnToTheChosenSection() {
        val activity = agentCenter()
        activity.click(R.id.nav_finance)
        activity.tap("佣金报表")
        assertEquals(R.id.nav_agent_report, activity.destination())
        assertTrue(!activity.findViewById<View>(R.id.fab_support).isShown)
        assertEquals("佣金记录", activity.text(R.id.tv_title))
        // The commission report is a separate destination with its own title, reached from the
        // finance section.
        waitUntil("commissions") { activity.content().containsAll(listOf("下级 member01 投注佣金", "+12.50")) }

        activity.click(R.id.iv_back)
        assertEquals("财务报表", activity.text(R.id.tv_title))
        activity.tap("代充钱包")
        waitUntil("agent wallet") { "代理钱包余额 ¥2000.00" in activity.content() }
        activity.tap("代充")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val amount = texts(dialog.window!!.decorView).filterIsInstance<EditText>().single()
        // 2500 exceeds the ¥2000.00 balance, so the app rejects it with a toast. The single() on
        // the recharge requests later proves no request was sent for it.
        amount.setText("2500")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("代理钱包余额不足", ShadowToast.getTextOfLatestToast())
        amount.setText("50")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // 2000.00 − 50 = 1950.00, shown once the recharge reply arrives.
        waitUntil("recharged") { "代理钱包余额 ¥1950.00" in activity.content() }
        assertEquals("代充成功", ShadowToast.getTextOfLatestToast())
        // The amount is serialised as a Double, hence 50.0.
        assertEquals("""{"amount":50.0}""", requests("/api/invite/members/u4/recharge").single().body)

        activity.click(R.id.iv_back)
        activity.tap("代充记录")
        waitUntil("agent recharges") { activity.content().containsAll(listOf("代充给 member01", "-50.00")) }
        activity.click(R.id.iv_back)
        activity.tap("平台报表")
        // Each ledger type is shown with its count of records in the label.
        waitUntil("ledger statistics") { activity.content().containsAll(listOf("充值（3笔）", "代充（1笔）", "投注（1笔）")) }
        activity.click(R.id.iv_back)
        activity.tap("会员报表")
        // Rows are counted by their 会员 label containing UID:u; three members are expected.
        waitUntil("members") { activity.content().count { it.startsWith("会员") && it.contains("UID:u") } == 3 }

        // the report's bottom bar returns to the section chosen
        activity.click(R.id.nav_promotion)
        // The bottom bar on a report returns to the agent center with the chosen section open, not
        // to the report.
        assertEquals(R.id.nav_agent_center, activity.destination())
        assertEquals("推广", activity.text(R.id.tv_title))
        activity.click(R.id.nav_home)
        activity.click(R.id.tv_agent_system)
        assertEquals("代理制度", activity.text(R.id.tv_title))
        // The agent system page shows one text block, which mentions that the agent sets direct
        // members' points.
        assertTrue(activity.content().single().contains("直属下级的点位由您设置"))
    }

    /** The member report's fixed UID column, without its header. */
    private fun uids(activity: MainActivity): List<String> {
        val cells = activity.content()
        val header = cells.indexOf("会员UID")
        // An empty list while the report is not drawn lets waitUntil keep polling instead of
        // failing.
        if (header < 0) return emptyList()
        // takeWhile stops at the first non-UID cell. Example: 会员UID, u4, u5, u6, 存款(元) gives u4,
        // u5, u6.
        return cells.drop(header + 1).takeWhile { it.matches(Regex("u\\d+")) }
    }

    /**
     * Walks ViewGroups depth-first and returns every TextView. EditText and Button extend
     * TextView, so filterIsInstance<EditText> above can find inputs in this list.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
