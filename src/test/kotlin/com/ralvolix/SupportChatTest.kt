/*
 * Drives the support chat end to end through the app's views and the requests the server recorded.
 * A guest opens the agent list from the floating button; the app fetches an anonymous support
 * token and keeps reusing it, and replaces it once the server no longer knows it. A conversation
 * sends text, an emoji, a quick reply and pictures, including after a rotation. A logged-in user
 * reaches the agents from the chat tab, and a support account sees unread counts and hears a sound
 * for a new message. call() and login() let the tests act as a second party that talks to the
 * server over HTTPS without the app.
 */
package com.ralvolix

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.type
import com.ralvolix.AppDriver.waitUntil
import com.ralvolix.ui.MainActivity
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SupportChatTest {
    private fun MainActivity.list(id: Int) = findViewById<RecyclerView>(id)
    /**
     * Reads the given text view of each row that is laid out now; rows scrolled out of view are
     * not children of the RecyclerView, so only the shown ones are read.
     */
    private fun MainActivity.rowTexts(id: Int, textId: Int) =
        list(id).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(textId).text.toString() } }
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Clicks the row at this child position, not at an adapter position, then lets the test loop
     * run through AppDriver.idle() before the caller checks anything.
     */
    private fun MainActivity.clickRow(id: Int, index: Int) {
        list(id).getChildAt(index).performClick()
        AppDriver.idle()
    }

    /** A guest at the support list: no login, the agents fetched with an anonymous support session. */
    private fun guestAtAgents(): MainActivity = AppDriver.launch().apply {
        // Starts from the launch screen without logging in; the support button leads straight to
        // the agent list.
        click(R.id.fab_support)
        assertEquals(R.id.nav_support_agents, destination())
        // Two rows means both agents arrived; the first test shows the second one is disabled.
        waitUntil("the agents") { list(R.id.recycler_agents).childCount == 2 }
    }

    @Test
    fun guestOpensAnAgentFromLoginThroughAnAnonymousSession() {
        val activity = guestAtAgents()
        assertEquals(listOf("客服小美", "客服阿强"), activity.rowTexts(R.id.recycler_agents, R.id.tv_title))
        // The token the app holds once the list has loaded; the test later checks that opening an
        // agent keeps this same token.
        val guestToken = activity.sessionManager.fetchSupportToken()
        assertTrue(!guestToken.isNullOrBlank())

        activity.clickRow(R.id.recycler_agents, 1) // disabled agent: refused, the list reloaded
        // Polled, because the refusal comes back from the server after the click returns.
        waitUntil("refusal") { ShadowToast.getTextOfLatestToast() == "该客服当前不可用" }
        // A second GET of the agent list shows the app reloaded it after the refusal, while the
        // screen stays on the list.
        waitUntil("reload") { requests("/api/support/agents").size >= 2 }
        assertEquals(R.id.nav_support_agents, activity.destination())

        activity.clickRow(R.id.recycler_agents, 0)
        waitUntil("conversation") { activity.destination() == R.id.nav_support_conversation }
        waitUntil("title") { activity.text(R.id.tv_title) == "客服小美" }
        // Exactly one anonymous-session request covers both the list load and the opened agent:
        // the token is reused, not fetched again.
        assertEquals(1, requests("/api/support/anonymous-session").size)
        assertEquals(guestToken, activity.sessionManager.fetchSupportToken())
    }

    @Test
    fun rejectedGuestTokenIsReplacedByANewAnonymousSession() {
        val activity = guestAtAgents()
        val first = activity.sessionManager.fetchSupportToken()
        AppDriver.server.reset() // the stand-in forgets its anonymous sessions
        activity.click(R.id.btn_back)
        activity.click(R.id.fab_support)
        // The request log restarts with the reset, so two agent requests are the one refused with
        // the old token and its retry, and the one anonymous session below is the replacement.
        waitUntil("agents again") { activity.list(R.id.recycler_agents).childCount == 2 && requests("/api/support/agents").size == 2 }
        assertEquals(1, requests("/api/support/anonymous-session").size)
        assertNotEquals(first, activity.sessionManager.fetchSupportToken())
    }

    @Test
    fun conversationSendsTextEmojiQuickReplyAndPicture() {
        val activity = guestAtAgents()
        activity.clickRow(R.id.recycler_agents, 0)
        // Two chips appear once the quick replies load; the text of the first chip is what that
        // chip sends, as the request check below shows.
        waitUntil("quick replies") { activity.findViewById<ViewGroup?>(R.id.quick_reply_container)?.childCount == 2 }
        val chips = activity.findViewById<ViewGroup>(R.id.quick_reply_container)
        assertEquals("如何充值", (chips.getChildAt(0) as TextView).text.toString())

        // A blank message is not sent, and " 你好 " is sent trimmed, so the list reaches one item
        // and the request body carries 你好.
        activity.type(R.id.et_message, "  ")
        activity.click(R.id.btn_send)
        activity.type(R.id.et_message, " 你好 ")
        activity.click(R.id.btn_send)
        waitUntil("sent text") { activity.list(R.id.recycler_messages).adapter?.itemCount == 1 }
        // The input field is emptied after a send.
        assertEquals("", activity.text(R.id.et_message))

        activity.click(R.id.btn_emoji)
        // Picking the fourth emoji and then send posts it with content_type emoji and content 👍,
        // as the request check below shows.
        activity.findViewById<ViewGroup>(R.id.emoji_container).getChildAt(3).performClick()
        activity.click(R.id.btn_send)
        waitUntil("sent emoji") { activity.list(R.id.recycler_messages).adapter?.itemCount == 2 }
        chips.getChildAt(0).performClick()
        // Four items: the emoji, the quick reply's text and the agent's automatic answer come on
        // top of the first text.
        waitUntil("emoji, quick reply and its answer") { activity.list(R.id.recycler_messages).adapter?.itemCount == 4 }
        // Only the POSTs to session S1's path are the sent messages; GETs of the same path load
        // the conversation.
        val sent = requests("/api/chats/S1").filter { it.method == "POST" }.map { JsonParser.parseString(it.body).asJsonObject }
        assertEquals(listOf("text:你好", "emoji:👍", "text:如何充值"), sent.map { it["content_type"].asString + ":" + it["content"].asString })
        // The last row is the agent's answer to 如何充值, sent because the quick reply's text holds an
        // auto-reply keyword.
        waitUntil("the agent's automatic answer") { activity.rowTexts(R.id.recycler_messages, R.id.tv_content).last().startsWith("充值请在") }

        // The picker reads MediaStore: this provider under the media authority lists one row with
        // id 7, matching the uri below, and the resolver hands out the PNG bytes for that uri.
        Robolectric.buildContentProvider(PictureStore::class.java).create("media")
        val picture = Uri.parse("content://media/external/images/media/7")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(picture) { PNG.inputStream() }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        activity.click(R.id.btn_image)
        // The picker is a DialogFragment kept under this tag in the child fragment manager of the
        // conversation screen, which conversation() finds.
        val picker = conversation(activity).childFragmentManager.findFragmentByTag("support_image_manager") as DialogFragment
        // The grid sits in the dialog's own window, not among the activity's views, so it is
        // searched from the dialog's decor view.
        val grid = { shown: DialogFragment -> shown.dialog?.window?.decorView?.let { findRecycler(it) } }
        // One cell, for the one picture the provider lists.
        waitUntil("the picture grid") { (grid(picker)?.childCount ?: 0) == 1 }
        grid(picker)!!.getChildAt(0).performClick()
        waitUntil("picture message") { activity.list(R.id.recycler_messages).adapter?.itemCount == 5 }
        // The app then loads the uploaded picture back from the server; S1-1 names session S1 and
        // the first upload.
        waitUntil("the picture fetched from the stand-in") { requests("/uploads/support/S1-1.png").isNotEmpty() }
        // The image button is usable again once the picture has been sent.
        assertTrue(activity.findViewById<View>(R.id.btn_image).isEnabled)

        // a picker that is showing when the screen is rotated comes back and still sends its picture
        activity.click(R.id.btn_image)
        // recreate() builds a new activity as a configuration change would, so the restored dialog
        // must be looked up again in the new activity's fragments.
        val rotated = AppDriver.controller.recreate().get()
        AppDriver.idle()
        val restored = conversation(rotated).childFragmentManager.findFragmentByTag("support_image_manager") as DialogFragment
        waitUntil("the restored picture grid") { (grid(restored)?.childCount ?: 0) == 1 }
        grid(restored)!!.getChildAt(0).performClick()
        // Six items: the five already there plus the second picture, sent from the restored
        // picker.
        waitUntil("second picture message") { rotated.list(R.id.recycler_messages).adapter?.itemCount == 6 }
    }

    @Test
    fun chatTabShowsAnnouncementsAndAgentsToAUser() {
        val activity = AppDriver.launch()
        activity.login("demo01", "demo123")
        waitUntil("home") { activity.destination() == R.id.nav_home }
        activity.click(R.id.nav_chat)
        assertEquals("公告通知", activity.text(R.id.tv_menu_title))
        waitUntil("agents") { activity.list(R.id.recycler_chats).childCount == 2 }
        // A user who has not chatted yet sees both agents, each row inviting a first message.
        assertEquals(listOf("点击开始聊天", "点击开始聊天"), activity.rowTexts(R.id.recycler_chats, R.id.tv_subtitle))
        activity.clickRow(R.id.recycler_chats, 0)
        waitUntil("conversation") { activity.destination() == R.id.nav_support_conversation }
        // A logged-in user talks to support with the login token, so no anonymous session is made.
        assertEquals(0, requests("/api/support/anonymous-session").size)
        activity.type(R.id.et_message, "在吗")
        activity.click(R.id.btn_send)
        waitUntil("sent") { activity.list(R.id.recycler_messages).adapter?.itemCount == 1 }
        // Reads the session list as the support account kefu01: the user's display name, the last
        // message and one unread message.
        val seen = call("GET", "/api/chats", login("kefu01", "kefu123")).asJsonArray[0].asJsonObject
        assertEquals(listOf("演示用户", "在吗", "1"), listOf("user_name", "last_message", "unread_count").map { seen[it].asString })
    }

    @Test
    fun supportAccountSeesSessionsWithUnreadCountsAndHearsNewMessages() {
        // Each DataSource the app asks the media player to play is captured, so the tests can
        // count the notification sounds.
        val sounds = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { sounds += it; ShadowMediaPlayer.MediaInfo() }
        val activity = AppDriver.launch()
        // player02 acts outside the app: it opens a session with agent s1 and posts the first
        // message before the support account logs in.
        val user = login("player02", "player123")
        val session = call("POST", "/api/support/agents/s1/select", user).asJsonObject["id"].asString
        call("POST", "/api/chats/$session", user, """{"content_type":"text","content":"账户问题"}""")

        activity.login("kefu01", "kefu123")
        waitUntil("home") { activity.destination() == R.id.nav_home }
        activity.click(R.id.nav_chat)
        waitUntil("the user's session") { activity.list(R.id.recycler_chats).childCount == 1 }
        // The row title joins the user's display name with its id, u2.
        assertEquals("玩家02  UUID: u2", activity.rowTexts(R.id.recycler_chats, R.id.tv_title)[0])
        assertEquals("1", activity.rowTexts(R.id.recycler_chats, R.id.tv_unread_count)[0])
        // A message that was already there when the list first loaded makes no sound.
        assertTrue(sounds.isEmpty())

        call("POST", "/api/chats/$session", user, """{"content_type":"emoji","content":"🙏"}""")
        // A message that arrives while the list is showing raises the count to 2 and plays exactly
        // one sound.
        waitUntil("a second unread message") { activity.rowTexts(R.id.recycler_chats, R.id.tv_unread_count)[0] == "2" }
        assertEquals(1, sounds.size)

        activity.clickRow(R.id.recycler_chats, 0)
        waitUntil("the user's messages") { activity.list(R.id.recycler_messages).adapter?.itemCount == 2 }
        assertEquals("玩家02  UUID: u2", activity.text(R.id.tv_title))
        // Opening the conversation marks it read for the support side, so the server then reports
        // 0 unread.
        assertEquals(0, call("GET", "/api/chats", login("kefu01", "kefu123")).asJsonArray[0].asJsonObject["unread_count"].asInt)
    }

    /**
     * The fragment the navigation host shows now, the conversation screen in these tests; its
     * child fragment manager holds the picker dialog.
     */
    private fun conversation(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /**
     * Depth-first search for the first RecyclerView in the view tree, or null when there is none.
     */
    private fun findRecycler(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRecycler(view.getChildAt(it)) }
        else -> null
    }

    /** Another party talking to the stand-in directly over HTTPS. */
    private fun call(method: String, path: String, token: String?, body: String? = null) =
        (URL("https://12345.primary.example$path").openConnection() as HttpsURLConnection).run {
            requestMethod = method
            // The token goes in X-Support-Token, the header the support paths read; the login call
            // passes null and sends none.
            token?.let { setRequestProperty("X-Support-Token", it) }
            // doOutput must be set before the body is written, or the connection refuses to send
            // the JSON body.
            body?.let { doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.write(it.toByteArray()) }
            // Returns only the envelope's data member, so callers index straight into the payload;
            // a failing HTTP status makes the input stream throw here instead.
            JsonParser.parseString(inputStream.readBytes().toString(Charsets.UTF_8)).asJsonObject["data"]
        }

    /**
     * Logs in over HTTPS and returns the token, which call() then sends as X-Support-Token.
     */
    private fun login(username: String, password: String) =
        call("POST", "/api/login", null, """{"username":"$username","password":"$password"}""").asJsonObject["token"].asString

    /** MediaStore with one PNG picture (its bytes registered with the resolver). */
    class PictureStore : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns the same single row with id 7, whatever it asks for, so the picker
         * lists exactly one picture.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf<Any>(7L)) }
        /**
         * Every uri is reported as a PNG, matching the bytes registered with the resolver.
         */
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        /** A 1x1 PNG. */
        val PNG: ByteArray = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        )
    }
}
