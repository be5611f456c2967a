/*
 * Adapts a plain Kotlin function into a LiveData Observer, so two adapters over the same function
 * count as equal.
 */
package com.ralvolix.ui.profile

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            // Compares the wrapped functions, not the adapter instances, so a second adapter built
            // from the same lambda object matches the first.
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    /**
     * Hashes the delegate so that hashCode stays consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
