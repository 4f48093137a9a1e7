/*
 * Wraps a no-argument function so it can act as the navigate-up listener of an
 * AppBarConfiguration. onNavigateUp casts the function's result to Boolean, so a function that
 * returns anything else throws. Equality and hashCode both follow the wrapped function.
 */
package app.main

import androidx.navigation.ui.AppBarConfiguration
import kotlin.jvm.functions.Function0

class FunctionAdapter constructor(function: Function0<*>) : AppBarConfiguration.OnNavigateUpListener, kotlin.jvm.internal.FunctionAdapter {
    val function: Function0<*> = function

    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    public override fun onNavigateUp(): Boolean {
        return this.function.invoke() as Boolean
    }

    public override fun equals(other: Any?): Boolean {
        return (other is AppBarConfiguration.OnNavigateUpListener) && (other is kotlin.jvm.internal.FunctionAdapter) && this.function == (other as kotlin.jvm.internal.FunctionAdapter).getFunctionDelegate()

    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
