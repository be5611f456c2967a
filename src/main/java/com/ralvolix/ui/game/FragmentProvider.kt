/*
 * Hands back the same fragment it was built with on every call.
 */
package com.ralvolix.ui.game

import androidx.fragment.app.Fragment

private class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
