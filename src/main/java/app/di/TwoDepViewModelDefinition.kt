/*
 * Creates a HelpViewModel from the LocalDataStoreHolder and the NavigationHandler in the Koin
 * scope; like the messaging view model, it reaches local data through the holder.
 */
package app.di

import app.help.HelpViewModel
import app.repository.LocalDataStoreHolder
import app.util.NavigationHandler
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object TwoDepViewModelDefinition : Lambda<HelpViewModel>(2), Function2<KoinScope, KoinParams, HelpViewModel> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): HelpViewModel {
        return HelpViewModel(
            localStore = scope.get<LocalDataStoreHolder>(),
            navHandler = scope.get<NavigationHandler>()
        )
    }
}
