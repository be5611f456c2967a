/*
 * Exercises the home lobby's game tabs, the PG lobby, the game page and the wallet transfers by
 * driving MainActivity as demo01, whose main balance starts at ¥1000.00. Lists are read through
 * games(), which maps the titles of a ListAdapter's currentList. Rows are tapped with tapRow()
 * only once they are bound. Dialog helpers always act on the latest dialog Robolectric recorded,
 * and toasts are awaited by their text. Money steps are checked in the UI and in the bodies or
 * queries of the requests the backend saw, each expected balance following from the one before,
 * such as 1000 − 100 = 900.
 */
package com.ralvolix

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.type
import com.ralvolix.AppDriver.waitUntil
import com.ralvolix.ui.MainActivity
import com.ralvolix.ui.game.PGGameFragment
import com.ralvolix.ui.game.PGLobbyGame
import com.ralvolix.viewmodel.GameViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Home's game lobby, the PG lobby, a game's page and its wallets, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class GameLobbyTest {
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.list(id: Int) = findViewById<RecyclerView>(id)

    @Suppress("UNCHECKED_CAST")
    private fun MainActivity.games(id: Int) =
        (list(id).adapter as ListAdapter<PGLobbyGame, *>).currentList.map { it.title }

    private fun MainActivity.tapRow(id: Int, position: Int) {
        // A RecyclerView binds rows only during layout, so the wait covers rows not yet laid out
        // before the click goes to the bound row.
        waitUntil("row $position of $id") { list(id).findViewHolderForAdapterPosition(position) != null }
        list(id).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppDriver.idle()
    }

    /**
     * Always the most recently shown dialog, so a helper called after another dialog opens acts on
     * that newer one.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun dialogText(id: Int) = dialog().findViewById<TextView>(id).text.toString()
    private fun dialogType(id: Int, text: String) = dialog().findViewById<EditText>(id).setText(text)
    private fun dialogClick(id: Int) {
        dialog().findViewById<View>(id).performClick()
        AppDriver.idle()
    }

    private fun toastIs(text: String) = waitUntil("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    private fun loggedInHome(): MainActivity = AppDriver.launch().apply {
        login("demo01", "demo123")
        waitUntil("home with balance") { destination() == R.id.nav_home && text(R.id.tv_balance) == "¥ 1000.00" }
    }

    /** Home's 电子 tab, which opens its first provider (the PG platform's own games). */
    private fun slotTab(): MainActivity = loggedInHome().apply {
        click(R.id.card_pgx_slot)
        waitUntil("the PG games") { games(R.id.recycler_home_pgx_games) == listOf("麻将胡了", "赏金船长") }
    }

    @Test
    fun homeLobbyTabsProvidersPagedGridAndSearch() {
        val activity = loggedInHome()
        // The MINI card's parent is what gets hidden, so the parent's visibility is checked rather
        // than the card's.
        waitUntil("MINI tab hidden") { (activity.findViewById<View>(R.id.card_pgx_other).parent as View).visibility == View.GONE }
        activity.click(R.id.card_pgx_slot)
        waitUntil("the PG games") { activity.games(R.id.recycler_home_pgx_games) == listOf("麻将胡了", "赏金船长") }
        // legacy-pg, slot-jdb, slot-jili in the code's order; a vendor it doesn't list is left out
        assertEquals(3, activity.list(R.id.recycler_home_pgx_providers).adapter!!.itemCount)

        // slot-jdb: the hidden catalogue game and the invisible one are left out
        activity.tapRow(R.id.recycler_home_pgx_providers, 1)
        waitUntil("JDB games") { activity.games(R.id.recycler_home_pgx_games) == listOf("变脸") }

        // slot-jili is left for PG's kept games before its page comes: that late page is neither
        // shown nor kept as PG's
        val home = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
        // The home fragment's GameViewModel is fetched from the primary navigation fragment, so
        // the test can watch the pages as they arrive, apart from what the grid shows.
        val pages = ViewModelProvider(home)[GameViewModel::class.java].pgGamePage
        val providers = activity.list(R.id.recycler_home_pgx_providers)
        waitUntil("the JILI row") { providers.findViewHolderForAdapterPosition(2) != null }
        // The two taps run back to back with no idle between them, so JILI's page is still on its
        // way when PG is chosen again.
        providers.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        providers.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("JILI's late page") { pages.value?.data?.items.orEmpty().any { it.vendorCode == "slot-jili" } }
        activity.tapRow(R.id.recycler_home_pgx_providers, 1)
        // Once the late JILI page is in the view model, switching to JDB and back to PG must still
        // show only PG's two games.
        waitUntil("JDB games again") { activity.games(R.id.recycler_home_pgx_games) == listOf("变脸") }
        activity.tapRow(R.id.recycler_home_pgx_providers, 0)
        waitUntil("the PG games again") { activity.games(R.id.recycler_home_pgx_games) == listOf("麻将胡了", "赏金船长") }

        // slot-jili has 17 games: the second page comes when the grid scrolls to its end
        activity.tapRow(R.id.recycler_home_pgx_providers, 2)
        waitUntil("JILI games") { activity.games(R.id.recycler_home_pgx_games).firstOrNull() == "超级王牌1" }
        // A single 20,000 px scroll reaches the grid's end, which must trigger the category
        // request for page 2 of slot-jili.
        activity.list(R.id.recycler_home_pgx_games).scrollBy(0, 20_000)
        waitUntil("JILI page 2") { activity.games(R.id.recycler_home_pgx_games).size == 17 }
        assertTrue(requests("/api/games/pg/games/category").any { "page=2" in it.query.orEmpty() && "vendor_code=slot-jili" in it.query.orEmpty() })

        activity.type(R.id.et_home_game_search, "Super Ace 17")
        // the grid's ListAdapter works out its diff off the main thread
        waitUntil("the search's game") { activity.games(R.id.recycler_home_pgx_games).size == 1 }
        assertEquals(listOf("超级王牌17"), activity.games(R.id.recycler_home_pgx_games))
        activity.type(R.id.et_home_game_search, "没有这个游戏")
        AppDriver.idle()
        // A query with no match shows the empty text in place of the grid.
        assertTrue(activity.findViewById<View>(R.id.tv_home_pgx_empty).isShown)
        assertEquals("没有找到匹配的游戏", activity.text(R.id.tv_home_pgx_empty))
    }

    /** Opens the entry dialog of 麻将胡了, moves [amount] into the game wallet and enters the game. */
    private fun MainActivity.enterGame(amount: String) {
        tapRow(R.id.recycler_home_pgx_games, 0)
        // The game wallet starts at 0.00, so the transfer that follows sets it to exactly the
        // amount typed.
        waitUntil("wallet summary") { dialogText(R.id.tv_dialog_game_balance) == "电子钱包余额：0.00" }
        dialogType(R.id.et_transfer_amount, amount)
        dialogClick(R.id.btn_transfer_enter)
        toastIs("转入成功")
        // These balances assume an amount of 100 from a main balance of 1000.00: 1000 − 100 =
        // 900.00 stays in the main account and 100.00 reaches the game wallet.
        assertEquals("主账户余额：900.00", dialogText(R.id.tv_dialog_main_balance))
        assertEquals("电子钱包余额：100.00", dialogText(R.id.tv_dialog_game_balance))
        dialogClick(R.id.btn_enter_game)
        waitUntil("the game page") { destination() == R.id.nav_pg_game }
    }

    @Test
    fun enteringAGameFromHomeMovesMoneyInAndOpensItsPage() {
        val activity = slotTab()
        activity.tapRow(R.id.recycler_home_pgx_games, 0)
        waitUntil("wallet summary") { dialogText(R.id.tv_dialog_game_balance) == "电子钱包余额：0.00" }
        dialogType(R.id.et_transfer_amount, "5000")
        // 5000 is over the 1000.00 balance, so the button is disabled. performClick still runs a
        // disabled view's click listener, which must answer with a toast and send no transfer
        // request.
        assertFalse(dialog().findViewById<View>(R.id.btn_transfer_enter).isEnabled)
        dialogClick(R.id.btn_transfer_enter)
        assertEquals("主账户余额不足", ShadowToast.getTextOfLatestToast())
        assertTrue(requests("/api/games/pg/transfer").isEmpty())
        dialog().dismiss()

        activity.enterGame("100")
        // single() also checks that the game was launched exactly once.
        val launch = requests("/api/games/pg/launch").single().body
        assertTrue(launch, "\"game_id\":\"pg-1001\"" in launch && "\"platform\":\"pg\"" in launch)
        val url = shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        // The address loaded into the WebView must be on the primary host of subdomain 12345.
        assertTrue(url, url.startsWith("https://12345.primary.example/play/GS"))
        assertEquals("麻将胡了", activity.text(R.id.tv_title))
    }

    @Test
    fun leavingAGameBringsTheGameWalletBackAndReturnsHome() {
        val activity = slotTab().apply { enterGame("100") }
        val bridge = shadowOf(activity.findViewById<WebView>(R.id.web_view))
            .getJavascriptInterface("AndroidPGBridge") as PGGameFragment.PGJavascriptBridge
        // Closing through the page's JavaScript interface, as the game itself would, must lead
        // home and send the exit request.
        bridge.closeGame()
        waitUntil("home") { activity.destination() == R.id.nav_home && requests("/api/games/pg/exit").isNotEmpty() }
        activity.click(R.id.iv_refresh_balance)
        // After a refresh, the 100 moved out comes back: 900 + 100 = ¥1000.00.
        waitUntil("the game wallet back in the balance") { activity.text(R.id.tv_balance) == "¥ 1000.00" }
        // and the game is in the recently played row
        assertEquals(1, activity.list(R.id.recycler_home_recent_playing).adapter!!.itemCount)
        assertTrue(activity.list(R.id.recycler_home_recent_playing).isShown)
    }

    @Test
    fun aGameAddressThatIsNotHttpShowsTheErrorAndItsButtonLeadsHome() {
        val activity = loggedInHome()
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            .navigate(R.id.nav_pg_game, Bundle().apply { putString("playUrl", "intent://game"); putString("gameTitle", "坏链接") })
        waitUntil("the game page") { activity.destination() == R.id.nav_pg_game }
        assertEquals("启动接口返回的游戏地址为空或无效，请返回大厅重试。", activity.text(R.id.tv_loading_hint))
        assertEquals(null, shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        activity.click(R.id.game_error_back)
        waitUntil("home") { activity.destination() == R.id.nav_home }
        // The error's back button leads home and sends no exit request.
        assertTrue(requests("/api/games/pg/exit").isEmpty())
    }

    @Test
    fun pgLobbySwitchesPlatformOpensAProviderTransfersAndLaunches() {
        val activity = loggedInHome()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_pg_lobby
        waitUntil("PG games") { activity.destination() == R.id.nav_pg_lobby && activity.games(R.id.recycler_games) == listOf("麻将胡了", "赏金船长") }
        waitUntil("PG wallet") { activity.text(R.id.tv_pg_wallet_balance) == "¥ 0.00" }

        activity.click(R.id.btn_lobby_platform_pgx)
        // The pgx platform lists three electronic providers, and row 1 is slot-jdb.
        waitUntil("electronic providers") { activity.list(R.id.recycler_providers).adapter!!.itemCount == 3 }
        activity.tapRow(R.id.recycler_providers, 1)
        waitUntil("JDB games") { activity.games(R.id.recycler_games) == listOf("变脸", "飞鸟派对") }
        // JDB's wallet, fetched after its first page, lands before the transfer, whose balance it would hide
        waitUntil("JDB wallet") { activity.text(R.id.tv_pg_session) == "当前无活跃游戏会话" }
        activity.type(R.id.et_search, "飞鸟")
        waitUntil("the search's games") { activity.games(R.id.recycler_games) == listOf("飞鸟派对") } // the list diffs off the main thread
        activity.type(R.id.et_search, "")
        AppDriver.idle()

        activity.click(R.id.btn_open_transfer)
        dialogType(R.id.et_transfer_amount, "50")
        dialogClick(R.id.btn_transfer_to_pg)
        toastIs("已转入电子钱包")
        assertEquals("¥ 50.00", activity.text(R.id.tv_pg_wallet_balance))
        activity.click(R.id.btn_open_transfer)
        dialogType(R.id.et_transfer_amount, "80")
        dialogClick(R.id.btn_transfer_to_center)
        toastIs("电子钱包划转失败: 余额不足")
        dialogType(R.id.et_transfer_amount, "20")
        dialogClick(R.id.btn_transfer_to_center)
        toastIs("已从电子钱包转回余额")
        // The wallet goes to 50 after moving 50 in. Moving 80 out is then refused with the
        // backend's message, and moving 20 out leaves 50 − 20 = 30.
        assertEquals("¥ 30.00", activity.text(R.id.tv_pg_wallet_balance))

        activity.tapRow(R.id.recycler_games, 0)
        dialogClick(R.id.btn_enter_game)
        waitUntil("the game page") { activity.destination() == R.id.nav_pg_game }
        val launch = requests("/api/games/pg/launch").single().body
        // The launch body must name the JDB game and its vendor code, so the provider chosen in
        // the lobby is the one launched.
        assertTrue(launch, "\"game_id\":\"jdb-2001\"" in launch && "\"vendor_code\":\"slot-jdb\"" in launch)
    }

    @Test
    fun venueWalletsTransferBothWaysAndRecoverTheLegacyBalance() {
        val activity = loggedInHome()
        activity.click(R.id.ll_internal_transfer)
        dialogClick(R.id.btn_venue_transfer)
        waitUntil("wallets") { activity.destination() == R.id.nav_venue_transfer && activity.list(R.id.rv_venue_wallets).isShown }
        assertEquals("¥ 1000.00", activity.text(R.id.tv_main_balance))
        // The venue page fetches two wallets in this order: PG's own with an empty vendor code,
        // then slot-jili's under pgx.
        assertEquals(listOf("platform=pg&vendor_code=", "platform=pgx&vendor_code=slot-jili"),
            requests("/api/games/pg/wallet").map { it.query })
        assertEquals("历史余额 ¥20.00 · 转回", activity.text(R.id.btn_recover_legacy))

        activity.click(R.id.btn_transfer)
        dialogType(R.id.et_transfer_amount, "1500")
        dialogClick(R.id.btn_transfer_to_pg)
        // 1500 is over the 1000 centre balance. The toast is asserted without waiting, so this
        // refusal must be shown during the click itself.
        assertEquals("中心钱包余额不足", ShadowToast.getTextOfLatestToast())
        dialogType(R.id.et_transfer_amount, "60")
        dialogClick(R.id.btn_transfer_to_pg)
        toastIs("已转入 ¥60.00")
        // After moving 60 in, the wallet shows 60.00 and the centre 1000 − 60 = 940.00.
        waitUntil("reloaded") { activity.text(R.id.tv_balance) == "¥ 60.00" && activity.text(R.id.tv_main_balance) == "¥ 940.00" }

        activity.click(R.id.btn_recover_legacy)
        // The recovery dialog offers only the transfer back to the centre.
        assertFalse(dialog().findViewById<View>(R.id.btn_transfer_to_pg).isShown)
        dialogType(R.id.et_transfer_amount, "20")
        dialogClick(R.id.btn_transfer_to_center)
        toastIs("已转回中心钱包 ¥20.00")
        // Recovering the 20.00 legacy balance gives 940 + 20 = 960.00, after which the recovery
        // button is gone.
        waitUntil("legacy recovered") { activity.text(R.id.tv_main_balance) == "¥ 960.00" }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_recover_legacy).visibility)

        // a dialog closed before its transfer's answer still gets that answer's toast and reload
        activity.click(R.id.btn_transfer)
        dialogType(R.id.et_transfer_amount, "40")
        dialog().findViewById<View>(R.id.btn_transfer_to_pg).performClick()
        // The dialog is cancelled right after the click with no idle in between. Afterwards the
        // wallet must be 60 + 40 = 100.00 and the centre 960 − 40 = 920.00.
        dialog().cancel()
        toastIs("已转入 ¥40.00")
        waitUntil("reloaded again") { activity.text(R.id.tv_balance) == "¥ 100.00" && activity.text(R.id.tv_main_balance) == "¥ 920.00" }
    }

    @Test
    fun transferToAMemberGrowsTheirBalanceAndAnUnknownOneShowsTheServersMessage() {
        val activity = loggedInHome()
        activity.click(R.id.ll_internal_transfer)
        dialogType(R.id.et_recipient_username, "nobody99")
        dialogType(R.id.et_transfer_amount, "100")
        dialogClick(R.id.btn_confirm)
        // An unknown recipient gets the server's own message as the toast.
        toastIs("收款用户不存在")

        dialogType(R.id.et_recipient_username, "player02")
        // The dialog stays open after the refusal, so only the recipient is changed before the
        // second confirm; demo01 then drops to 900.00.
        dialogClick(R.id.btn_confirm)
        toastIs("已向 player02 转账 ¥100.00")
        waitUntil("balance after") { activity.text(R.id.tv_balance) == "¥ 900.00" }

        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.navigate(R.id.nav_login)
        AppDriver.idle()
        activity.login("player02", "player123")
        // player02 shows 600.00 after receiving 100, so it held 500.00 before the transfer.
        waitUntil("player02's grown balance") { activity.destination() == R.id.nav_home && activity.text(R.id.tv_balance) == "¥ 600.00" }
    }
}
