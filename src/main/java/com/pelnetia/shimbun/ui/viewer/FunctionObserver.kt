/*
 * Adapts a lambda into a LiveData observer whose equality and hash come from the wrapped function,
 * so two wrappers around the same function instance compare equal.
 */
package com.pelnetia.shimbun.ui.viewer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 関数に処理を委譲する[androidx.lifecycle.Observer]。
 *
 * 同じ関数を持つもの同士は等しいとみなす。
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate() = function

    override fun equals(other: Any?) =
        (other is Observer<*>) && (other is FunctionAdapter) && (function == other.functionDelegate)

    override fun hashCode() = function.hashCode()
}
