/*
 * Builds an AccountStore from the LocalDataStore and the AppEnvironment in the Koin scope, the
 * same pair the talbetix and login repositories receive alongside their remote source.
 */
package app.di

import app.data.local.AppEnvironment
import app.data.local.LocalDataStore
import app.repository.AccountStore
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object SessionServiceDefinition : Lambda<AccountStore>(2), Function2<KoinScope, KoinParams, AccountStore> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): AccountStore {
        return AccountStore(
            localDataStore = scope.get<LocalDataStore>(),
            appEnvironment = scope.get<AppEnvironment>()
        )
    }
}
