/*
 * Orders bet options by name read as an integer; non-numeric names count as Int.MAX_VALUE and sort
 * last, e.g. "3", "12", "Big".
 */
package com.ralvolix.ui.game

class BetOptionNameOrder : Comparator<BetOption> {
    override fun compare(o1: BetOption, o2: BetOption): Int {
        return compareValues<Int>(
            o1.name.toIntOrNull() ?: Int.MAX_VALUE,
            o2.name.toIntOrNull() ?: Int.MAX_VALUE
        )
    }
}
