/*
 * Adapts a Kotlin lambda into a LiveData Observer that passes every value, null included, straight
 * to the lambda. Equality and hash follow the wrapped function, so two wrappers around the same
 * function compare equal.
 */
package hr.talronor.warehouse.pilana.ui

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class TrupciIzlazDetaljFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)

    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
