package com.ralvolix

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.time.Duration
import java.time.Instant
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import com.ralvolix.ui.MainActivity
import com.ralvolix.ui.game.BetFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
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

    /** The launched MainActivity's controller, for a test that recreates it as a rotation does. */
    lateinit var controller: ActivityController<MainActivity>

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
        controller = Robolectric.buildActivity(MainActivity::class.java)
        return controller.setup().get().also { idle() }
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

    /** demo01 logged in, on Home with its balance. */
    fun loggedInHome(): MainActivity = launch().apply {
        login("demo01", "demo123")
        waitUntil("home") { destination() == R.id.nav_home && findViewById<TextView>(R.id.tv_balance).text.toString() == "¥ 1000.00" }
    }

    fun MainActivity.bet(): BetFragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as BetFragment

    fun MainActivity.navigate(id: Int, args: Bundle) =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate(id, args)

    /** Logged in, the stand-in's clock at [clock], then in room 1 of [game] with the 2.0 odds group. */
    fun room(clock: Instant, game: String = "canada28"): MainActivity = loggedInHome().apply {
        server.setClock(clock)
        navigate(R.id.action_home_to_bet, Bundle().apply {
            putString("gameType", game)
            putString("categoryKey", "2.0")
            putInt("roomNo", 1)
        })
        // the issue's detail (the orders) has landed too, so it can't come back after a bet's and hide it
        waitUntil("the room with its issue, odds, orders and balance") {
            destination() == R.id.nav_bet && bet().currentIssueId != null && findViewById<TextView>(R.id.tv_balance_top).text.toString() == "¥ 1000.00" &&
                bet().isBettingOpen && (findViewById<RecyclerView>(R.id.recycler_bet_grid).adapter?.itemCount ?: 0) > 0 &&
                bet().viewModel.issueDetail.value?.data?.issue?.id == bet().currentIssueId
        }
    }

    /** Binds the row of [position] the way the list binds it and returns its view. */
    fun row(list: RecyclerView, position: Int): View {
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    fun requests(path: String) = server.requests().filter { it.path == path }
}
