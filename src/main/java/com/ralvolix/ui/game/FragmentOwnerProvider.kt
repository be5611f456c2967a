/*
 * Returns the same fragment on every call, acting as the producer of a view-model store owner.
 */
package com.ralvolix.ui.game

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) : Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }
