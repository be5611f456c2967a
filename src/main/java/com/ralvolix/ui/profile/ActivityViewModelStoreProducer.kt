/*
 * Returns the host activity's ViewModelStore, so ViewModels built with it are scoped to the
 * activity, not the fragment.
 */
package com.ralvolix.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
