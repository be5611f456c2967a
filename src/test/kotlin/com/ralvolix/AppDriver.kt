package com.ralvolix

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import java.time.Duration
import androidx.navigation.fragment.NavHostFragment
import coil.Coil
import com.ralvolix.ui.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/**
 * Starts MainActivity the way a run does: the stand-in backend up and reset, the API subdomain
 * preference pointing at it (the hosts file maps 12345.* to this machine), and a stand-in
 * AndroidKeyStore for SessionManager's encrypted preferences.
 */
object AppDriver {
    val server: StandInServer get() = StandInServer.get()

    fun launch(subdomain: String = "12345"): MainActivity {
        FakeAndroidKeyStore.install()
        // the app of the test before may still have requests in flight: let them land first
        var seen = -1
        while (server.requests().size != seen) {
            seen = server.requests().size
            Thread.sleep(300)
        }
        server.reset()
        Coil.reset() // its loader is static and would outlive the app of the test before
        RuntimeEnvironment.getApplication()
            .getSharedPreferences("ralvolix_api_endpoint", Context.MODE_PRIVATE)
            .edit().putString("numeric_subdomain", subdomain).commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main looper, a frame at a time, until [condition] holds; the app's network calls
     * run on real threads.
     */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("timed out waiting for $what", condition())
    }

    fun MainActivity.destination(): Int? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    fun MainActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun MainActivity.click(id: Int) {
        assertTrue("view $id is not shown", findViewById<View>(id).isShown)
        findViewById<View>(id).performClick()
        idle()
    }

    fun MainActivity.login(username: String, password: String) {
        type(R.id.et_username, username)
        type(R.id.et_password, password)
        click(R.id.btn_login)
    }

    /** Picks [date] (yyyy-MM-dd) in the date dialog that a tap on [field] opens. */
    private fun MainActivity.pick(field: Int, date: String) {
        click(field)
        val (y, m, d) = date.split("-").map { it.toInt() }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(y, m - 1, d)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    /** Queries the draw history of the days from [start] to [end]. */
    fun MainActivity.query(start: String, end: String) {
        pick(R.id.ll_start_date, start)
        pick(R.id.ll_end_date, end)
        click(R.id.tv_query_data)
    }

    /** From the start screen's register link: registers [username] and returns the private key its dialog showed. */
    fun MainActivity.register(username: String, password: String, inviteCode: String? = null): String {
        click(R.id.ll_register_side)
        type(R.id.et_reg_username, username)
        type(R.id.et_reg_password, password)
        type(R.id.et_reg_password_confirm, password)
        inviteCode?.let { type(R.id.et_reg_invite_code, it) }
        click(R.id.btn_register)
        waitUntil("the private key dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        return shadowOf(dialog).message.lines().first()
    }

    /** From Home: recharges through [amountButton], the stand-in approves the order R1, and back to Home. */
    fun MainActivity.rechargeApproved(amountButton: Int) {
        click(R.id.ll_recharge)
        click(amountButton)
        click(R.id.btn_recharge)
        waitUntil("pay screen") { destination() == R.id.nav_recharge_pay }
        server.reviewRechargeOrder("R1", true)
        repeat(2) { click(R.id.iv_back) }
    }

    fun requests(path: String) = server.requests().filter { it.path == path }
}
