/*
 * Covers registration and password reset by private key through the UI, checking both the screens
 * and the requests AppDriver recorded. Registration shows the returned private key in an
 * AlertDialog. The reset tests send a key the server accepts for demo01 or one it rejects, then
 * log in to prove which password works. Local validation failures send no request, and server
 * failures show the server's message in a toast after a prefix.
 */
package com.ralvolix

import android.app.AlertDialog
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterAndResetTest {
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Turns a missing toast into an empty string, so the startsWith and endsWith checks inside
     * waitUntil return false instead of failing on null.
     */
    private fun toast(): String = ShadowToast.getTextOfLatestToast().orEmpty()

    private fun MainActivity.fillRegister(username: String, password: String, confirm: String) {
        type(R.id.et_reg_username, username)
        type(R.id.et_reg_password, password)
        type(R.id.et_reg_password_confirm, confirm)
    }

    private fun MainActivity.fillReset(key: String, password: String) {
        type(R.id.et_reset_private_key, key)
        type(R.id.et_reset_password, password)
        // The same password goes into both fields so the confirmation check passes, and the form
        // is then submitted.
        type(R.id.et_reset_password_confirm, password)
        click(R.id.btn_reset_password)
    }

    // Home binds its banners after it is shown; a test ends only once it did.
    private fun MainActivity.waitForHome() = waitUntil("home with its banner image") {
        destination() == R.id.nav_home && requests("/uploads/banner1.png").isNotEmpty()
    }

    /**
     * Whatever username is typed on the login form must appear prefilled on the reset screen, as
     * the first reset test asserts.
     */
    private fun resetScreenFor(username: String): MainActivity = AppDriver.launch().apply {
        type(R.id.et_username, username)
        click(R.id.tv_forgot_password)
        assertEquals(R.id.nav_private_key_reset, destination())
    }

    @Test
    fun registerShowsThePrivateKeyAndHandsTheUsernameBackToLogin() {
        val activity = AppDriver.launch()
        activity.click(R.id.ll_register_side)
        activity.fillRegister("newbie_01", "abc12345", "abc12345")
        activity.type(R.id.et_reg_invite_code, "INV0001")
        activity.click(R.id.btn_register)
        // The dialog appears only after the register response arrives, so the test polls for it
        // rather than asserting at once.
        waitUntil("the private key dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The first line of the message must be exactly ten letters or digits.
        assertTrue(shadowOf(dialog).message.lines().first().matches(Regex("[A-Za-z0-9]{10}")))
        // The optional invite code has to reach the request body as the invite_code JSON field.
        assertTrue(requests("/api/register").single().body.contains("\"invite_code\":\"INV0001\""))
        // Confirming the dialog navigates to login; idle() runs that posted work before the
        // destination is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        assertEquals(R.id.nav_login, activity.destination())
        // Registration hands the new username back to the login form, so only the password still
        // has to be typed.
        assertEquals("newbie_01", activity.text(R.id.et_username))
        activity.type(R.id.et_password, "abc12345")
        activity.click(R.id.btn_login)
        activity.waitForHome()
    }

    @Test
    fun mismatchedConfirmationFromHomeSendsNothing() {
        val activity = AppDriver.launch()
        activity.click(R.id.tv_skip_login)
        activity.click(R.id.btn_home_register)
        assertEquals(R.id.nav_register, activity.destination())
        activity.fillRegister("newbie_02", "abc12345", "abc12346")
        activity.click(R.id.btn_register)
        // The mismatch is caught locally, so its toast can be read right after the click with no
        // wait.
        assertEquals("两次输入的密码不一致", toast())
        Thread.sleep(200)
        assertTrue(requests("/api/register").isEmpty())
    }

    @Test
    fun takenUsernameShowsTheServersMessage() {
        val activity = AppDriver.launch()
        activity.click(R.id.ll_register_side)
        // demo01 already exists on the server, so registering it again fails.
        activity.fillRegister("demo01", "abc12345", "abc12345")
        activity.click(R.id.btn_register)
        waitUntil("failure toast") { toast().startsWith("注册失败") }
        assertEquals("注册失败: 该账号已被注册", toast())
        // After the failure the form stays open.
        assertEquals(R.id.nav_register, activity.destination())
    }

    @Test
    fun resetByPrivateKeyThenOnlyTheNewPasswordLogsIn() {
        val activity = resetScreenFor("demo01")
        assertEquals("demo01", activity.text(R.id.et_reset_username))
        activity.fillReset("Dm7kQ2xR9a", "newpass99")
        waitUntil("back at login") { activity.destination() == R.id.nav_login }
        // Login with the old password must now be refused with the server's error toast.
        activity.login("demo01", "demo123")
        waitUntil("old password refused") { toast() == "登录失败: 账号或密码错误" }
        activity.login("demo01", "newpass99")
        activity.waitForHome()
    }

    @Test
    fun wrongKeyShowsTheServersMessage() {
        val activity = resetScreenFor("demo01")
        activity.fillReset("Wr0ngKey00", "newpass99")
        // Only the server's message at the end is fixed; the prefix before it is not asserted.
        waitUntil("failure toast") { toast().endsWith(": 账号或私钥错误") }
        // After a rejected key the reset screen stays open.
        assertEquals(R.id.nav_private_key_reset, activity.destination())
    }
}
