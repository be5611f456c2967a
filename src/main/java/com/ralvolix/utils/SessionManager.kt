/*
 * Keeps the login token, a separate support guest token, the user type and a remembered username
 * in encrypted shared preferences, with in-memory caches in front of the three string values. Each
 * cached value pairs with a loaded flag: a fetch reads disk only while its flag is false, and a
 * save or clear sets the flag so later fetches skip disk. At construction a daemon thread warms
 * the caches under the same monitor as the synchronized methods. notifySessionExpired clears the
 * login and publishes true on sessionExpired; observers reset it with consumeSessionExpired, and
 * saveAuthToken re-arms the one-shot notification.
 */
package com.ralvolix.utils

import android.content.Context
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class SessionManager @Inject constructor(
    @ApplicationContext context: Context
) {
    companion object {
        const val USER_TOKEN = "user_token"
        const val SUPPORT_GUEST_TOKEN = "support_guest_token"
        const val USER_TYPE = "user_type"
        const val REMEMBERED_USERNAME = "remembered_username"
    }

    /**
     * Created on first access, which builds or loads the AES-256-GCM master key and opens the
     * encrypted file; the warm-up thread normally pays that cost, otherwise the first caller does.
     */
    private val prefs by lazy {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        EncryptedSharedPreferences.create(
            context,
            "ralvolix_secure_prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * A null cache with its flag true means the key is known to be absent, while a false flag
     * means disk has not been read yet, so absent values do not force a disk read on every fetch.
     */
    @Volatile private var cachedAuthToken: String? = null
    @Volatile private var authTokenLoaded = false
    @Volatile private var cachedSupportToken: String? = null
    @Volatile private var supportTokenLoaded = false
    @Volatile private var cachedRememberedUsername: String? = null
    @Volatile private var rememberedUsernameLoaded = false
    /**
     * Blocks a second clear and signal for the same token; it stays set after expiry until
     * saveAuthToken stores a new token.
     */
    private val sessionExpiryNotified = AtomicBoolean(false)

    private val _sessionExpired = MutableStateFlow(false)
    val sessionExpired: StateFlow<Boolean> = _sessionExpired.asStateFlow()

    /**
     * Locks on this instance, so any synchronized save or fetch either runs before the whole
     * warm-up or waits for it. If one read throws, earlier values keep their true flags and the
     * rest load lazily.
     */
    init {
        Thread {
            synchronized(this) {
                // Failures while preloading are ignored; values are read lazily later.
                runCatching {
                    cachedAuthToken = prefs.getString(USER_TOKEN, null)
                    authTokenLoaded = true
                    cachedSupportToken = prefs.getString(SUPPORT_GUEST_TOKEN, null)
                    supportTokenLoaded = true
                    cachedRememberedUsername = prefs.getString(REMEMBERED_USERNAME, null)
                    rememberedUsernameLoaded = true
                }
            }
        }.apply {
            isDaemon = true
            name = "session-manager-warmup"
        }.start()
    }

    @Synchronized
    fun saveAuthToken(token: String) {
        // Resets the one-shot guard and the published flag, so a later rejection of this new token
        // can expire the session again.
        sessionExpiryNotified.set(false)
        _sessionExpired.value = false
        cachedAuthToken = token
        authTokenLoaded = true
        prefs.edit { putString(USER_TOKEN, token) }
    }

    @Synchronized
    fun fetchAuthToken(): String? {
        if (authTokenLoaded) {
            return cachedAuthToken
        }
        val token = prefs.getString(USER_TOKEN, null)
        cachedAuthToken = token
        authTokenLoaded = true
        return token
    }

    @Synchronized
    fun clearAuthToken() {
        cachedAuthToken = null
        // The flag stays true, so later fetches return null without touching disk; removing
        // USER_TYPE as well makes fetchUserType fall back to normal.
        authTokenLoaded = true
        prefs.edit {
            remove(USER_TOKEN)
            remove(USER_TYPE)
        }
    }

    @Synchronized
    fun saveSupportToken(token: String) {
        cachedSupportToken = token
        supportTokenLoaded = true
        prefs.edit { putString(SUPPORT_GUEST_TOKEN, token) }
    }

    @Synchronized
    fun fetchSupportToken(): String? {
        if (supportTokenLoaded) {
            return cachedSupportToken
        }
        val token = prefs.getString(SUPPORT_GUEST_TOKEN, null)
        cachedSupportToken = token
        supportTokenLoaded = true
        return token
    }

    @Synchronized
    fun clearSupportToken() {
        cachedSupportToken = null
        supportTokenLoaded = true
        prefs.edit { remove(SUPPORT_GUEST_TOKEN) }
    }

    /**
     * [rejectedToken] 为被拒绝的令牌；仅当与当前 [fetchAuthToken] 一致且尚未通知过时才清除会话。
     */
    @Synchronized
    fun notifySessionExpired(rejectedToken: String) {
        // A stale rejection is ignored: with B saved, a late rejection carrying A returns here,
        // and a repeat for A also returns because the token is already null.
        if (fetchAuthToken() != rejectedToken) return
        if (!sessionExpiryNotified.compareAndSet(false, true)) return
        clearAuthToken()
        _sessionExpired.value = true
    }

    fun consumeSessionExpired() {
        _sessionExpired.value = false
    }

    fun saveUserType(userType: String) {
        prefs.edit { putString(USER_TYPE, userType) }
    }

    fun fetchUserType(): String {
        // User type is not cached, so each call reads disk and yields normal when the key is
        // missing.
        return prefs.getString(USER_TYPE, "normal") ?: "normal"
    }

    /**
     * Synchronized with the warm-up thread and other readers, so a late disk read cannot overwrite it.
     */
    @Synchronized
    fun saveRememberedUsername(username: String) {
        cachedRememberedUsername = username
        rememberedUsernameLoaded = true
        prefs.edit { putString(REMEMBERED_USERNAME, username) }
    }

    @Synchronized
    fun fetchRememberedUsername(): String? {
        if (rememberedUsernameLoaded) {
            return cachedRememberedUsername
        }
        val username = prefs.getString(REMEMBERED_USERNAME, null)
        cachedRememberedUsername = username
        rememberedUsernameLoaded = true
        return username
    }

    @Synchronized
    fun clearRememberedUsername() {
        cachedRememberedUsername = null
        rememberedUsernameLoaded = true
        prefs.edit { remove(REMEMBERED_USERNAME) }
    }
}
