/*
 * Returns the hosting activity's view model store, so view models fetched through it are scoped to
 * that activity rather than the fragment.
 */
package com.ralvolix.ui.game

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
