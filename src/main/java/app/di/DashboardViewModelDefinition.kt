/*
 * Builds the AppLifecycleViewModel from the LoginServiceRepository, the LocalDataStore and the
 * AppStatus in the Koin scope.
 */
package app.di

import app.data.local.AppStatus
import app.data.local.LocalDataStore
import app.navargs.AppLifecycleViewModel
import app.repository.LoginServiceRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object DashboardViewModelDefinition : Lambda<AppLifecycleViewModel>(2), Function2<KoinScope, KoinParams, AppLifecycleViewModel> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): AppLifecycleViewModel {
        // A new view model is created on each call, and the three dependencies are resolved in the
        // written order, so any missing one makes get throw before construction.
        val appLifecycleViewModel: AppLifecycleViewModel = AppLifecycleViewModel(
            loginRepository = scope.get<LoginServiceRepository>(),
            localDataStore = scope.get<LocalDataStore>(),
            appStatus = scope.get<AppStatus>()
        )
        return appLifecycleViewModel
    }
}
