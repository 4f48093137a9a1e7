/*
 * Creates the SplashViewModel from the LocalDataStore and a ServiceConfigurer in the Koin scope.
 * It requests the ServiceConfigurer type, not DefaultServiceConfigurer, so the instance it gets
 * depends on what is registered under that type.
 */
package app.di

import app.data.local.LocalDataStore
import app.session.ServiceConfigurer
import com.pelnetia.shimbun.ui.splash.SplashViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object SplashViewModelDefinition : Lambda<SplashViewModel>(2), Function2<KoinScope, KoinParams, SplashViewModel> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): SplashViewModel {
        return SplashViewModel(
            localDataStore = scope.get<LocalDataStore>(),
            serviceConfigurer = scope.get<ServiceConfigurer>()
        )
    }
}
