/*
 * Returns the ViewModelStore of a lazily resolved owner, so the owner is not resolved until the
 * store is first needed.
 */
package com.ralvolix.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentOwnerStoreFromLazy(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ((ownerDelegate.value) as ViewModelStoreOwner).viewModelStore
    }
}
