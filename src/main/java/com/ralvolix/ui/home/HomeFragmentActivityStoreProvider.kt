/*
 * Supplies the host activity's ViewModelStore, so ViewModels kept there are shared at activity
 * scope.
 */
package com.ralvolix.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class HomeFragmentActivityStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
