/*
 * Builds the AppEnvironment from the Context that ContextProvider2 takes from the Koin scope and
 * from the AppStatus in that scope; the Context is fetched first because arguments are evaluated
 * in the order written.
 */
package app.di

import app.data.local.AppEnvironment
import app.data.local.AppStatus
import app.util.ContextProvider2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object StoreRepositoryDefinition : Lambda<AppEnvironment>(2), Function2<KoinScope, KoinParams, AppEnvironment> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): AppEnvironment {
        return AppEnvironment(
            context = ContextProvider2.provideContext(scope = scope),
            appStatus = scope.get<AppStatus>()
        )
    }
}
