/*
 * Hands out the default coroutine dispatcher held by AppDispatchers instead of creating one, so
 * every consumer resolved through this factory runs its work on that same dispatcher.
 */
package app.di

import app.util.AppDispatchers
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object UnitDefinition : Lambda<kotlinx.coroutines.CoroutineDispatcher>(2), Function2<KoinScope, KoinParams, kotlinx.coroutines.CoroutineDispatcher> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): kotlinx.coroutines.CoroutineDispatcher {
        val screenModule: Module = app.di.screenModule
        val defaultDispatcher: kotlinx.coroutines.CoroutineDispatcher = AppDispatchers.defaultDispatcher
        return defaultDispatcher
    }
}
