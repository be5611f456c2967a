/*
 * Checks how the API endpoint is chosen for subdomain 23456, which has backup hosts but no
 * primary, by launching the app and logging in. The chosen host's index is kept in the
 * ralvolix_api_endpoint preferences under active_domain_index. The default of -1 passed to getInt
 * means nothing was stored.
 */
package com.ralvolix

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.login
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** Subdomain 23456 has no primary host (stubs/hosts), only the backups. */
@RunWith(RobolectricTestRunner::class)
class EndpointFailoverTest {
    private val endpointPrefs
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("ralvolix_api_endpoint", Context.MODE_PRIVATE)

    @Test
    fun onAValidatedNetworkAnUnreachablePrimaryFailsOverToTheBackupAndRemembersIt() {
        // The shadow ConnectivityManager gets Wi-Fi capabilities with INTERNET and VALIDATED on
        // the active network before launch, so the app sees a validated network from the start.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        val activity = AppDriver.launch(subdomain = "23456")
        activity.login("demo01", "demo123")
        waitUntil("home") { activity.destination() == R.id.nav_home }
        // Reaching home shows the login succeeded, and index 1 is what was remembered.
        assertEquals(1, endpointPrefs.getInt("active_domain_index", -1))
    }

    @Test
    fun withoutAValidatedNetworkOnlyThePrimaryIsTriedOnce() {
        val activity = AppDriver.launch(subdomain = "23456")
        activity.login("demo01", "demo123")
        waitUntil("failure toast") { ShadowToast.getTextOfLatestToast()?.startsWith("登录失败") == true }
        // With no validated network the login ends in a failure toast. No login request reaches
        // the recorded server, the app stays on login, and no endpoint index is written.
        assertTrue(requests("/api/login").isEmpty())
        assertEquals(R.id.nav_login, activity.destination())
        assertEquals(-1, endpointPrefs.getInt("active_domain_index", -1))
    }
}
