/*
 * Checks that a token the server rejects during normal use sends the user back to login. After a
 * normal login the server forgets every token, so the next balance refresh is refused. The app
 * must then clear the stored token, navigate to login and show the expiry toast.
 */
package com.ralvolix

import android.widget.TextView
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SessionExpiryTest {
    @Test
    fun aRejectedTokenLeadsBackToLogin() {
        val activity = AppDriver.launch()
        activity.login("demo01", "demo123")
        // The balance text shows that home's requests finished with a valid token before the token
        // is invalidated.
        waitUntil("home") { activity.destination() == R.id.nav_home && activity.findViewById<TextView>(R.id.tv_balance).text == "¥ 1000.00" }

        AppDriver.server.forgetTokens()
        activity.click(R.id.iv_refresh_balance)
        waitUntil("login screen") { activity.destination() == R.id.nav_login }
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast())
        assertNull(activity.sessionManager.fetchAuthToken())
    }
}
