/*
 * Creates an AnalyticsReporter from the Context that ContextProvider2 obtains from the Koin scope,
 * and asks the scope for nothing else directly.
 */
package app.di

import app.analytics.AnalyticsReporter
import app.util.ContextProvider2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object ConfigRepositoryDefinition : Lambda<AnalyticsReporter>(2), Function2<KoinScope, KoinParams, AnalyticsReporter> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): AnalyticsReporter {
        return AnalyticsReporter(context = ContextProvider2.provideContext(scope = scope))
    }
}
