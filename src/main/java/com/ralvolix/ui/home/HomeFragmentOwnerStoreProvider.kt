/*
 * Forwards to the given owner producer and calls it on every invocation rather than caching the
 * result.
 */
package com.ralvolix.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentOwnerStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
