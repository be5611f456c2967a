/*
 * Orders pairs by their Long second value ascending; first values do not affect the order.
 */
package com.ralvolix.ui.game

class PendingIssueOrder : Comparator<Pair<*, Long>> {
        override fun compare(o1: Pair<*, Long>, o2: Pair<*, Long>): Int {
            return compareValues<Long>(o1.second, o2.second)
        }
    }
