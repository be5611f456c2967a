/*
 * Orders pairs by their Int first value ascending, treating equal values as a tie.
 */
package com.ralvolix.ui.game

class OmissionFirstOrder : Comparator<Pair<Int, *>> {
    override fun compare(o1: Pair<Int, *>, o2: Pair<Int, *>): Int {
        return compareValues<Int>(o1.first, o2.first)
    }
}
