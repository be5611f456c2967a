/*
 * Returns the activity's ViewModelStore, looked up on each call; ViewModels kept there outlive the
 * fragment and are shared with the activity.
 */
package com.ralvolix.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityStoreProviderAlt(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
