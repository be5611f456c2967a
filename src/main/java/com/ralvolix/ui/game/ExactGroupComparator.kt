package com.ralvolix.ui.game

import java.util.Comparator

// Orders keys by the number after "exact_", treating a missing or non-numeric suffix as 0.
@JvmSuppressWildcards
class ExactGroupComparator : Comparator<String> {
    /**
     * Without "exact_" the whole key is parsed, so a plain "7" sorts as 7.
     */
    override fun compare(o1: String, o2: String): Int = compareValues(
        o1.substringAfter("exact_").toIntOrNull() ?: 0,
        o2.substringAfter("exact_").toIntOrNull() ?: 0
    )
}
