/*
 * Adapts a Kotlin function to a LiveData Observer and forwards every onChanged value to it.
 * Equality and hash code follow the wrapped function, so two adapters around one function count as
 * the same observer.
 */
package com.ralvolix.ui.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class HomeFragmentObserver<T>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        this.function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashes the delegate so that adapters equal under equals also hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
