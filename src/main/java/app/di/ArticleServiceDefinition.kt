/*
 * Builds a LoginServiceRepository from four scope dependencies: the remote source, the local data
 * store, the app environment and the LoginRepository.
 */
package app.di

import app.auth.LoginRepository
import app.data.local.AppEnvironment
import app.data.local.LocalDataStore
import app.data.api.RemoteSource
import app.repository.LoginServiceRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object ArticleServiceDefinition : Lambda<LoginServiceRepository>(2), Function2<KoinScope, KoinParams, LoginServiceRepository> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): LoginServiceRepository {
        // The arguments are resolved in the order written, and if any type has no definition,
        // Koin's get throws and no repository is created.
        return LoginServiceRepository(
            remoteSource = scope.get<RemoteSource>(),
            localData = scope.get<LocalDataStore>(),
            appEnv = scope.get<AppEnvironment>(),
            authRepository = scope.get<LoginRepository>()
        )
    }
}
