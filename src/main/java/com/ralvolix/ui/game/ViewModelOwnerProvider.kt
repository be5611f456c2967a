/*
 * Calls the owner producer on every invoke, so the result is never cached and each call can give a
 * different owner.
 */
package com.ralvolix.ui.game

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
        private val ownerProducer: () -> ViewModelStoreOwner
    ) : Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return ownerProducer()
        }
    }
