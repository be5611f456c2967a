/*
 * Wraps an owner-producing function as a function object; each call runs the producer again.
 */
package com.ralvolix.ui.game

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
