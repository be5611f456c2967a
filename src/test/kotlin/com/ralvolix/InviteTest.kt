/*
 * Tests the invite flow and the team records from MainActivity. The first test registers friend05
 * with demo01's invite code, then, as demo01, opens the invite page and checks the link in the
 * invite dialog. It also checks copying that link, saving the poster through MediaStore, and
 * finding the friend in the records. The second test logs in as agent01, checks the team figures
 * and commission, and uses the points dialog of a direct member: its limit check first, then the
 * PATCH it sends. overview reads invite data from the activity-scoped UserViewModel, and texts
 * flattens any view tree into its TextViews for searching.
 */
package com.ralvolix

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.register
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.waitUntil
import com.ralvolix.ui.MainActivity
import com.ralvolix.viewmodel.UserViewModel
import java.io.ByteArrayOutputStream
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
class InviteTest {
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun loggedIn(username: String, password: String): MainActivity = AppDriver.launch().apply {
        login(username, password)
        waitUntil("home") { destination() == R.id.nav_home }
    }

    @Test
    fun inviteDrawsThePosterOfTheLinkSavesItAndCopiesTheLinkAndTheFriendItBringsIsAMember() {
        // a friend registers with demo01's invite code
        val activity = AppDriver.launch()
        // Registration ends on the login screen, which is awaited before logging in as the
        // inviter.
        activity.register("friend05", "friend123", "INV0001")
        waitUntil("login") { activity.destination() == R.id.nav_login }
        activity.login("demo01", "demo123")
        waitUntil("home") { activity.destination() == R.id.nav_home }
        activity.click(R.id.ll_invite)
        assertEquals(R.id.nav_invite, activity.destination())
        assertTrue("the support button stays off 邀请记录", !activity.findViewById<View>(R.id.fab_support).isShown)
        // The invite code is read from the view model's LiveData, so the check waits until the
        // overview response has arrived.
        waitUntil("invite overview") { overview(activity)?.inviteCode == "INV0001" }
        val link = "https://register.primary.example/register.html?invite_code=INV0001"
        activity.click(R.id.btn_invite_now)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // single throws when no text, or more than one, starts with the scheme, so the dialog must
        // show exactly one link.
        val url = texts(dialog.window!!.decorView).single { it.text.startsWith("https://") }
        assertEquals(link, url.text.toString())

        // Tapping the link text copies it, which the clipboard and the toast then confirm.
        url.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制链接~", ShadowToast.getTextOfLatestToast())

        val saved = ByteArrayOutputStream()
        val resolver = shadowOf(activity.contentResolver)
        // The poster is saved by inserting into MediaStore's images collection. Registering an
        // output stream on the collection URI with id 1, the URI Robolectric's shadow resolver
        // returns for the first insert, gives the save somewhere to write its bytes.
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("poster saved") { ShadowToast.getTextOfLatestToast() == "邀请海报已保存到相册" }
        // single() also requires exactly one insert, so saving the poster must not insert twice.
        val values = resolver.insertStatements.single().contentValues
        assertEquals("Pictures/Ralvolix", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE))
        // A non-empty stream shows the bitmap was actually compressed and written, not just
        // registered.
        assertTrue(saved.size() > 0)

        activity.click(R.id.nav_records)
        assertEquals(R.id.nav_invite_records, activity.destination())
        // The only member counted is friend05, registered at the start of the test, so both the
        // total and today's registrations are 1.
        waitUntil("records") { activity.text(R.id.tv_total_members) == "1" }
        assertEquals("1", activity.text(R.id.tv_today_registered))
        // Member rows are searched as flat text lists: one line must carry the UID prefix with the
        // direct-member tag, another the friend's username.
        assertTrue(texts(activity.findViewById(R.id.layout_member_list)).any { it.text.startsWith("UID:") && it.text.contains("直属") })
        assertTrue(texts(activity.findViewById(R.id.layout_member_list)).any { it.text == "friend05" })
    }

    @Test
    fun inviteRecordsShowTheTeamAndSetADirectMembersPointsWithinTheAgentsOwn() {
        val activity = loggedIn("agent01", "agent123")
        activity.click(R.id.nav_profile)
        waitUntil("profile") { activity.text(R.id.tv_nickname) == "代理一号" }
        activity.click(R.id.item_subordinate_detail)
        assertEquals(R.id.nav_invite_records, activity.destination())
        waitUntil("team") { activity.text(R.id.tv_total_members) == "3" }
        // The eight figures are read in the same order as their ids below, so the list positions
        // pair each view with its expected text.
        assertEquals(
            listOf("1", "3", "2", "1", "¥300.00", "¥100.00", "今日佣金", "¥12.50"),
            listOf(
                R.id.tv_month_registered, R.id.tv_month_active, R.id.tv_month_valid, R.id.tv_today_registered,
                R.id.tv_today_deposit, R.id.tv_today_withdraw, R.id.tv_rebate_title, R.id.tv_today_rebate,
            ).map { activity.text(it) }
        )
        val members = activity.findViewById<LinearLayout>(R.id.layout_member_list)
        // All three team members are listed, including the indirect one, whose row has no points
        // button.
        assertEquals(3, members.childCount)
        assertEquals("累计 ¥12.50 · 本月 ¥12.50", activity.text(R.id.tv_agent_commission_summary))
        assertTrue(texts(activity.findViewById(R.id.layout_agent_commission_list)).any { it.text == "+12.50" })
        // only direct members (member01, member02) get the button; member03 is member01's
        assertEquals(listOf(true, true, false), (0 until 3).map { i -> texts(members.getChildAt(i)).any { it.text == "设置点位" } })

        // This opens the points dialog of the first member row, a direct member.
        texts(members.getChildAt(0)).single { it.text == "设置点位" }.performClick()
        AppDriver.idle()
        val dialog = ShadowDialog.getLatestDialog()
        val ratio = dialog.findViewById<EditText>(R.id.et_ratio_1_8)
        // The field starts at the member's current ratio of 1, and the label beside it shows the
        // agent's own ratio of 1.5 as the ceiling.
        assertEquals("1", ratio.text.toString())
        assertEquals("上限 1.5", dialog.findViewById<TextView>(R.id.tv_ratio_1_8_limit).text.toString())
        ratio.setText("1.6")
        dialog.findViewById<View>(R.id.btn_dialog_confirm).performClick()
        // A value above the ceiling is refused with a toast before any request.
        assertEquals("1.8 倍不能超过上限 1.5", ShadowToast.getTextOfLatestToast())
        // waitUntil can only wait for something to appear, so a short sleep gives any request that
        // was started time to be recorded before asserting there is none.
        Thread.sleep(200)
        assertTrue(requests("/api/invite/members/u4/points").isEmpty())

        ratio.setText("1.2")
        dialog.findViewById<View>(R.id.btn_dialog_confirm).performClick()
        waitUntil("points saved") { ShadowToast.getTextOfLatestToast() == "点位已更新" }
        val body = requests("/api/invite/members/u4/points").single()
        assertEquals("PATCH", body.method)
        // The body must carry the new ratio and also ratio_pg unchanged, so the save sends every
        // ratio, not only the edited one. Passing the body as the message prints it on failure.
        assertTrue(body.body, body.body.contains("\"ratio_1_8\":1.2") && body.body.contains("\"ratio_pg\":0.3"))
        // A successful save closes the dialog; a refused one, above, leaves it open.
        assertTrue(!dialog.isShowing)
        // the team is read again: the dialog opens on the new value
        waitUntil("team read again") { overview(activity)?.members?.first()?.ratio18 == 1.2 }
        texts(members.getChildAt(0)).single { it.text == "设置点位" }.performClick()
        AppDriver.idle()
        // The reopened dialog reads the reloaded member data, so it shows 1.2 instead of the
        // original 1.
        assertEquals("1.2", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_ratio_1_8).text.toString())
    }

    /**
     * The view model is scoped to the activity, so this sees the same instance the fragments use;
     * the result is null until the overview response arrives.
     */
    private fun overview(activity: MainActivity) =
        ViewModelProvider(activity)[UserViewModel::class.java].inviteOverview.value?.data

    /**
     * Views are visited depth-first in child order, and any view that is neither a TextView nor a
     * ViewGroup contributes nothing.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
