/*
 * Returns the captured fragment on every call and never any other instance.
 */
package com.ralvolix.ui.home

import androidx.fragment.app.Fragment

class HomeFragmentSelfProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
