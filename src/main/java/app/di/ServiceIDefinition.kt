/*
 * Wraps the LocalDataStore from the Koin scope in a new LocalDataStoreHolder, which the messaging
 * and help view model factories request instead of the store itself.
 */
package app.di

import app.data.local.LocalDataStore
import app.repository.LocalDataStoreHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object ServiceIDefinition : Lambda<LocalDataStoreHolder>(2), Function2<KoinScope, KoinParams, LocalDataStoreHolder> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): LocalDataStoreHolder {
        return LocalDataStoreHolder(localData = scope.get<LocalDataStore>())
    }
}
