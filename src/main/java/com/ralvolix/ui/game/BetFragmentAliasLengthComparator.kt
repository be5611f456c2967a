/*
 * Compares string-keyed pairs by key length alone, so keys of equal length compare as equal.
 */
package com.ralvolix.ui.game

import java.util.Comparator

/** 按别名长度降序比较器 */
class BetFragmentAliasLengthComparator<T> : Comparator<Pair<String, *>> {
    override fun compare(a: Pair<String, *>, b: Pair<String, *>): Int {
        // Passing b before a reverses the order, so a length of 5 sorts ahead of a length of 3.
        return compareValues(b.first.length, a.first.length)
    }

}
