/*
 * Orders providers by the rank their vendor code has in the allowed map, matching keys
 * case-insensitively.
 */
package com.ralvolix.ui.home

import com.ralvolix.model.PGXProviderInfo

class HomeFragmentFilterHomeProvidersComparator(
    private val allowed: Map<String, Int>
) : Comparator<PGXProviderInfo> {
    override fun compare(left: PGXProviderInfo, right: PGXProviderInfo): Int {
        // Trimming and lowercasing means the allowed map must hold keys in that same form.
        val leftKey = left.vendorCode.trim().lowercase()
        val rightKey = right.vendorCode.trim().lowercase()
        // Codes missing from the map rank as Int.MAX_VALUE and sort last; ranks 2 and missing give
        // a negative result.
        return compareValues(allowed[leftKey] ?: Int.MAX_VALUE, allowed[rightKey] ?: Int.MAX_VALUE)
    }
}
