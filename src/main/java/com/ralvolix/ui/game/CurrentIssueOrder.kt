/*
 * Orders pairs by their Long second value ascending; the first value is never looked at.
 */
package com.ralvolix.ui.game

class CurrentIssueOrder : Comparator<Pair<*, Long>> {
        override fun compare(o1: Pair<*, Long>, o2: Pair<*, Long>): Int {
            return compareValues<Long>(o1.second, o2.second)
        }
    }
