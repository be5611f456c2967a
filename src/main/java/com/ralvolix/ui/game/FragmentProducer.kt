/*
 * Wraps a fragment as a function that returns that same fragment on every call.
 */
package com.ralvolix.ui.game

import androidx.fragment.app.Fragment

internal class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
