/*
 * Builds a DefaultServiceConfigurer on top of the SharedPrefsHolder from the Koin scope, the same
 * holder type that AppPreferencesDefinition produces.
 */
package app.di

import app.data.local.SharedPrefsHolder
import app.session.DefaultServiceConfigurer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object ReadingStatsDefinition : Lambda<DefaultServiceConfigurer>(2), Function2<KoinScope, KoinParams, DefaultServiceConfigurer> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): DefaultServiceConfigurer {
        return DefaultServiceConfigurer(sharedPrefsHolder = scope.get<SharedPrefsHolder>())
    }
}
