/*
 * Wraps per-number statistics, keyed by integer, in one non-null map.
 */
package com.ralvolix.model

data class OmissionData(
    val numbers: Map<Int, NumberStats>
)
