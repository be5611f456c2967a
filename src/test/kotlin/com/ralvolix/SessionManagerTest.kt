/*
 * Exercises SessionManager directly on the Robolectric application. notifySessionExpired takes the
 * rejected token: a stale token changes nothing, while the current one clears the stored token and
 * raises sessionExpired. After consumeSessionExpired lowers the flag, further reports stay silent
 * until saveAuthToken stores a new token.
 */
package com.ralvolix

import com.ralvolix.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules session expiry rests on: only the current token's first rejection logs out. */
@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {
    @Test
    fun onlyTheFirstRejectionOfTheCurrentTokenExpiresTheSession() {
        // The fake keystore must be installed before SessionManager is constructed on the
        // application context.
        FakeAndroidKeyStore.install()
        val session = SessionManager(RuntimeEnvironment.getApplication())
        session.saveAuthToken("new-token")

        session.notifySessionExpired("old-token")
        assertEquals("new-token", session.fetchAuthToken())
        assertFalse(session.sessionExpired.value)

        session.notifySessionExpired("new-token")
        assertNull(session.fetchAuthToken())
        assertTrue(session.sessionExpired.value)
        session.consumeSessionExpired()
        session.notifySessionExpired("new-token")
        // The token was already cleared, so a repeated report for it no longer raises the flag.
        assertFalse(session.sessionExpired.value)

        // a new login re-arms the notification
        session.saveAuthToken("next-token")
        session.notifySessionExpired("next-token")
        assertTrue(session.sessionExpired.value)
    }
}
