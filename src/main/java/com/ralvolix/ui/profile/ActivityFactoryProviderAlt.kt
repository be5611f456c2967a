/*
 * Hands out the host activity's default ViewModelProvider.Factory when invoked; the activity is
 * read at call time, so the fragment must be attached then.
 */
package com.ralvolix.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityFactoryProviderAlt(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
