/*
 * Turns a stored image path into a full URL: http and https links pass through unchanged, relative
 * paths get the current API base URL in front, and blank input gives null.
 */
package com.ralvolix.utils

object ImageUrlResolver {
    fun resolve(url: String?): String? {
        val raw = url?.trim().orEmpty()
        if (raw.isEmpty()) return null
        val base = ApiEndpointManager.currentBaseUrl
        return when {
            raw.startsWith("http://") || raw.startsWith("https://") -> raw
            raw.startsWith("/uploads/") -> "${base.trimEnd(*charArrayOf())}$raw"
            raw.startsWith("uploads/") -> "${base.trimEnd(*charArrayOf())}$raw"
            raw.startsWith("/") -> "${base.trimEnd(*charArrayOf())}$raw"
            else -> "$base$raw"
        }
    }
}
