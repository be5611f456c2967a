/*
 * Comparator that orders issues by their openedAt value.
 */
package com.ralvolix.ui.game

import com.ralvolix.model.Issue
import java.util.Comparator

// Newest first by openedAt.
class IssueOpenedAtComparator : Comparator<Issue> {
    /**
     * Passing o2 before o1 reverses the natural order of openedAt.
     */
    override fun compare(o1: Issue, o2: Issue): Int = compareValues(o2.openedAt, o1.openedAt)
}
