/*
 * Yields the hosting activity's default view model factory for a fragment; requireActivity throws
 * if the fragment is not attached.
 */
package com.ralvolix.ui.game

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
