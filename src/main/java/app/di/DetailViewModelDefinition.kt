/*
 * Creates a LoginViewModel around the LoginServiceRepository resolved from the Koin scope, which
 * is the only constructor dependency passed here.
 */
package app.di

import app.login.LoginViewModel
import app.repository.LoginServiceRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object DetailViewModelDefinition : Lambda<LoginViewModel>(2), Function2<KoinScope, KoinParams, LoginViewModel> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): LoginViewModel {
        return LoginViewModel(loginRepository = scope.get<LoginServiceRepository>())
    }
}
