/*
 * Creates an AccountViewModel whose single dependency is the LoginServiceRepository from the Koin
 * scope, the same repository type the LoginViewModel and AppLifecycleViewModel factories receive.
 */
package app.di

import app.account.AccountViewModel
import app.repository.LoginServiceRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object SingleDepViewModelDefinition : Lambda<AccountViewModel>(2), Function2<KoinScope, KoinParams, AccountViewModel> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): AccountViewModel {
        return AccountViewModel(loginRepository = scope.get<LoginServiceRepository>())
    }
}
