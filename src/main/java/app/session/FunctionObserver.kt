/*
 * Adapts a plain function into a LiveData Observer that forwards each value, with equality and
 * hash based on the wrapped function.
 */
package app.session

import androidx.lifecycle.Observer

class FunctionObserver(
    val function: (Any?) -> Unit
) : Observer<Any?>, oi.h {

    override fun a(): ai.b_2<*> {
        return function
    }

    override fun onChanged(t: Any?) {
        function(t)
    }

    /**
     * Two wrappers of the same function compare equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is oi.h &&
                function == other.a()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
