/*
 * Adapts a Kotlin function into a lifecycle Observer that passes each changed value straight to
 * the function.
 */
package com.ralvolix.ui.game

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: Any?) = function(value)

    /**
     * Equality follows the wrapped function, so two adapters around the same function compare
     * equal and share a hashCode.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
