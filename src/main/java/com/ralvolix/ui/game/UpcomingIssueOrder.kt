/*
 * Orders pairs by ascending Long second value, with the first value ignored.
 */
package com.ralvolix.ui.game

class UpcomingIssueOrder : Comparator<Pair<*, Long>> {
        override fun compare(o1: Pair<*, Long>, o2: Pair<*, Long>): Int {
            return compareValues<Long>(o1.second, o2.second)
        }
    }
