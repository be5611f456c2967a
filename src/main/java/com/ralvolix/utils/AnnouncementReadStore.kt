/*
 * Tracks which announcements the user has read as a string set in private SharedPreferences. Each
 * key joins an announcement's id and its updatedAt time, so an announcement whose updatedAt
 * changes counts as unread again.
 */
package com.ralvolix.utils

import android.content.Context
import android.content.SharedPreferences
import com.ralvolix.model.Announcement

object AnnouncementReadStore {
    private const val PREFERENCES_NAME = "announcement_read_state"
    private const val READ_KEYS = "read_keys"

    fun unreadCount(context: Context, announcements: List<Announcement>): Int {
        // The same keys that markRead stores are compared here. A missing set counts every
        // announcement as unread.
        val readKeys = preferences(context).getStringSet(READ_KEYS, emptySet()).orEmpty()
        return announcements.count { announcement -> announcement.unreadKey() !in readKeys }
    }

    fun markRead(context: Context, announcements: List<Announcement>) {
        // An empty list returns early, so no preferences write happens.
        if (announcements.isEmpty()) return
        val preferences = preferences(context)
        // Copied into a new set, because the set returned by getStringSet must not be modified in
        // place.
        val readKeys = preferences.getStringSet(READ_KEYS, emptySet()).orEmpty().toMutableSet()
        readKeys.addAll(announcements.map { it.unreadKey() })
        preferences.edit().putStringSet(READ_KEYS, readKeys).apply()
    }

    private fun preferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Trimming keeps stray whitespace from the server from producing a different key for the same
     * announcement.
     */
    private fun Announcement.unreadKey(): String = "${id.trim()}@${updatedAt.trim()}"
}
