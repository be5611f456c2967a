/*
 * Wraps an owner-producing function and calls it again on each invoke, with no caching.
 */
package com.ralvolix.ui.game

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
