/*
 * Creates a MessagingViewModel from the ConfigHolder and the LocalDataStoreHolder in the Koin
 * scope, so it reaches the local store through the holder rather than as a LocalDataStore
 * directly.
 */
package app.di

import config.ConfigHolder
import app.main.MessagingViewModel
import app.repository.LocalDataStoreHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object SearchViewModelDefinition : Lambda<MessagingViewModel>(2), Function2<KoinScope, KoinParams, MessagingViewModel> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): MessagingViewModel {
        return MessagingViewModel(
            configHolder = scope.get<ConfigHolder>(),
            localStore = scope.get<LocalDataStoreHolder>()
        )
    }
}
