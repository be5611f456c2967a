/*
 * Immutable item record; badge and preview URL default to null, and hasArrow defaults to true.
 */
package com.ralvolix.ui.home

data class DiscoverItem(
    val id: Int,
    val title: String,
    val iconRes: Int,
    val badge: String? = null,
    val previewUrl: String? = null,
    val hasArrow: Boolean = true
)
