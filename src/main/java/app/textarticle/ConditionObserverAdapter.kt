package app.textarticle

import app.util.ConditionObserver

/**
 * Wraps a function as a [ConditionObserver]; two wrappers are equal when they wrap the same function.
 */
class ConditionObserverAdapter(

    private val function: Function0<Boolean>
) : ConditionObserver, kotlin.jvm.internal.FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun invoke(): Boolean {
        return function()
    }

    /**
     * Any FunctionAdapter ConditionObserver wrapping the same function is equal, so a fresh
     * wrapper can stand in for an earlier one.
     */
    override fun equals(other: Any?): Boolean {

        return if (other is ConditionObserver && other is kotlin.jvm.internal.FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
