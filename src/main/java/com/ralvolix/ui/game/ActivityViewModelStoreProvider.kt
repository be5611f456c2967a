/*
 * Yields the host activity's view-model store, so view models kept there outlive the fragment and
 * are shared with the activity.
 */
package com.ralvolix.ui.game

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
