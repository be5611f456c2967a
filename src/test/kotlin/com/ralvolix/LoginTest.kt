/*
 * Checks logging in from the launched MainActivity. A valid login stores a token, shows home with
 * the balance, and later sends that token as a bearer header on the profile request. A username
 * that is too short is refused locally with no request sent. A wrong password shows the server's
 * message, stores no token, and leaves the login button enabled.
 */
package com.ralvolix

import android.widget.TextView
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun validLoginSavesTokenAndHomeShowsBalance() {
        val activity = AppDriver.launch()
        activity.login("demo01", "demo123")
        waitUntil("home") { activity.destination() == R.id.nav_home }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertTrue(!activity.sessionManager.fetchAuthToken().isNullOrBlank())
        waitUntil("balance") { activity.findViewById<TextView>(R.id.tv_balance).text == "¥ 1000.00" }
        // The header is the stored token with a "Bearer " prefix, read from the latest profile
        // request.
        assertEquals("Bearer " + activity.sessionManager.fetchAuthToken(), requests("/api/me").last().authorization)
    }

    @Test
    fun shortUsernameIsRefusedWithoutARequest() {
        val activity = AppDriver.launch()
        activity.login("abc", "demo123")
        assertEquals("账号至少 4 位", ShadowToast.getTextOfLatestToast())
        // The pause gives any request that was started time to be recorded before asserting that
        // none was sent.
        Thread.sleep(200)
        assertTrue(requests("/api/login").isEmpty())
        assertEquals(R.id.nav_login, activity.destination())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val activity = AppDriver.launch()
        activity.login("demo01", "wrong-pass")
        waitUntil("failure toast") { ShadowToast.getTextOfLatestToast()?.startsWith("登录失败") == true }
        assertEquals("登录失败: 账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertNull(activity.sessionManager.fetchAuthToken())
        assertEquals(R.id.nav_login, activity.destination())
        // The button must be enabled again after the failed attempt so the user can retry.
        assertTrue(activity.findViewById<android.view.View>(R.id.btn_login).isEnabled)
    }
}
