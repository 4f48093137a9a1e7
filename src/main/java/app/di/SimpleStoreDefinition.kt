/*
 * Creates a new AppStatus with no arguments; the AppEnvironment, auto-download and app-lifecycle
 * factories request this type from the scope.
 */
package app.di

import app.data.local.AppStatus
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object SimpleStoreDefinition : Lambda<AppStatus>(2), Function2<KoinScope, KoinParams, AppStatus> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): AppStatus {
        return AppStatus()
    }
}
