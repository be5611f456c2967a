/*
 * Compares integer-keyed pairs on the key only, so (3, "a") and (3, "b") tie.
 */
package com.ralvolix.ui.game

import java.util.Comparator

/** 按 first 升序比较器 */
class BetFragmentOmissionComparator<T> : Comparator<Pair<Int, *>> {
    override fun compare(a: Pair<Int, *>, b: Pair<Int, *>): Int {
        return compareValuesBy(a, b, { it.first }, { it.first })
    }

}
