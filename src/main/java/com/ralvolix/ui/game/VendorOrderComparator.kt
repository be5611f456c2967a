/*
 * Orders providers by the rank the allowed map gives their trimmed, lowercased vendor code;
 * vendors missing from the map sort last.
 */
package com.ralvolix.ui.game

import com.ralvolix.model.PGXProviderInfo
import kotlin.comparisons.compareValues

internal class VendorOrderComparator(
    private val allowed: Map<String, Int>
) : Comparator<PGXProviderInfo> {
    /**
     * E.g. with allowed holding "pg" to 0, vendor " PG " ranks 0 and an unlisted vendor ranks
     * Int.MAX_VALUE, so it follows; two unlisted vendors compare equal.
     */
    override fun compare(a: PGXProviderInfo, b: PGXProviderInfo): Int =
        compareValues(
            allowed[a.vendorCode.trim().lowercase()] ?: Int.MAX_VALUE,
            allowed[b.vendorCode.trim().lowercase()] ?: Int.MAX_VALUE
        )
}
