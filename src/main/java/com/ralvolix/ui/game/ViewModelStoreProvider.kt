/*
 * Returns the view-model store of a lazily resolved owner; the first invoke creates the owner, and
 * later calls reuse it.
 */
package com.ralvolix.ui.game

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
    ) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return ownerDelegate.value.viewModelStore
        }
    }
