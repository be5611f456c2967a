package com.ralvolix.ui.game

import java.util.Comparator

// Orders keys by the number after "exact_", treating a missing or non-numeric suffix as 0.
@JvmSuppressWildcards
class ExactLegacyMapComparator : Comparator<String> {
    /**
     * A suffix too large for Int, like "exact_99999999999", parses to null and counts as 0.
     */
    override fun compare(o1: String, o2: String): Int = compareValues(
        o1.substringAfter("exact_").toIntOrNull() ?: 0,
        o2.substringAfter("exact_").toIntOrNull() ?: 0
    )
}
