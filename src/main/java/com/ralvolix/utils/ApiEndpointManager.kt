/*
 * Picks the API base URL from AppConfig.API_DOMAINS and keeps the last domain that worked. Every
 * host is a per-install random numeric subdomain placed in front of a configured domain.
 * requestOrder lists every domain, starting with the active one. A caller reports the endpoint
 * that answered through markSuccess, which saves its index and updates the companion's static URLs
 * for code that has no injected instance.
 */
package com.ralvolix.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ralvolix.config.AppConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.SecureRandom
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ApiEndpointManager @Inject constructor(
    @ApplicationContext context: Context
) {
    data class Endpoint(
        val index: Int,
        val domain: String,
        val host: String,
        val baseUrl: String
    )

    private val preferences = context.getSharedPreferences("ralvolix_api_endpoint", Context.MODE_PRIVATE)
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val random = SecureRandom()
    /**
     * Must be set before activeIndex and the init block run, because endpointAt reads it, and
     * property initializers run in declaration order.
     */
    private val subdomain = loadOrCreateSubdomain()

    @Volatile
    private var activeIndex = loadActiveIndex()

    init {
        currentBaseUrl = endpointAt(activeIndex).baseUrl
        currentRegistrationBaseUrl = registrationBaseUrl(endpointAt(activeIndex).domain)
    }

    fun activeEndpoint(): Endpoint = endpointAt(activeIndex)

    /**
     * Rotates the domain list so the active domain comes first. With three domains and activeIndex
     * 1, the order is 1, 2, 0.
     */
    @Synchronized
    fun requestOrder(): List<Endpoint> {
        val start = activeIndex.coerceIn(0, AppConfig.API_DOMAINS.lastIndex)
        return AppConfig.API_DOMAINS.indices.map { offset ->
            endpointAt((start + offset) % AppConfig.API_DOMAINS.size)
        }
    }

    @Synchronized
    fun markSuccess(endpoint: Endpoint) {
        // Ignores an index that is not in the current domain list, so a stale Endpoint cannot
        // select a domain that does not exist.
        if (endpoint.index !in AppConfig.API_DOMAINS.indices) return
        activeIndex = endpoint.index
        currentBaseUrl = endpoint.baseUrl
        currentRegistrationBaseUrl = registrationBaseUrl(endpoint.domain)
        preferences.edit().putInt(KEY_ACTIVE_INDEX, endpoint.index).apply()
    }

    fun isDeviceNetworkAvailable(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Requires the network to be validated as well as to offer internet, so a network that has
        // not passed validation still counts as unavailable.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    private fun endpointAt(index: Int): Endpoint {
        val domain = AppConfig.API_DOMAINS[index]
        val host = "$subdomain.$domain"
        return Endpoint(index, domain, host, "https://$host/")
    }

    private fun loadActiveIndex(): Int {
        val saved = preferences.getInt(KEY_ACTIVE_INDEX, 0)
        // A saved index beyond the current domain list falls back to the first domain.
        return if (saved in AppConfig.API_DOMAINS.indices) saved else 0
    }

    private fun loadOrCreateSubdomain(): String {
        val saved = preferences.getString(KEY_NUMERIC_SUBDOMAIN, null).orEmpty()
        if (saved.matches(SUBDOMAIN_PATTERN)) return saved

        // The length is between 5 and 9 digits. The first digit is between 1 and 9, so it never
        // starts with zero, which matches SUBDOMAIN_PATTERN on the next load.
        val length = 5 + random.nextInt(5)
        val generated = buildString(length) {
            append(('1'.code + random.nextInt(9)).toChar())
            repeat(length - 1) {
                append(random.nextInt(10))
            }
        }
        preferences.edit().putString(KEY_NUMERIC_SUBDOMAIN, generated).apply()
        return generated
    }

    companion object {
        private const val KEY_ACTIVE_INDEX = "active_domain_index"
        private const val KEY_NUMERIC_SUBDOMAIN = "numeric_subdomain"
        private val SUBDOMAIN_PATTERN = Regex("\\d{5,9}")

        /**
         * Keeps its initial value until the first instance is built and its init block overwrites
         * it.
         */
        @Volatile
        var currentBaseUrl: String = "https://api-host.example/"
            private set

        @Volatile
        var currentRegistrationBaseUrl: String = registrationBaseUrl(AppConfig.API_DOMAINS.first())
            private set

        private fun registrationBaseUrl(domain: String): String = "https://register.$domain/register.html"
    }
}
