/*
 * Gives the host activity's ViewModelStore, so ViewModels fetched through it are shared with the
 * activity and its other fragments.
 */
package com.ralvolix.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
