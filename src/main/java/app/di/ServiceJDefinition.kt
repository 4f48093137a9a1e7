package app.di

import app.data.local.AppEnvironment
import app.data.local.LocalDataStore
import app.data.api.RemoteSource
import app.repository.TalbetixInfoRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

/**
 * TalbetixInfoRepository takes the same remote source, local data and environment as the login
 * repository, but not LoginRepository.
 */
object ServiceJDefinition : Lambda<TalbetixInfoRepository>(2), Function2<KoinScope, KoinParams, TalbetixInfoRepository> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): TalbetixInfoRepository {
        return TalbetixInfoRepository(
            remoteSource = scope.get<RemoteSource>(),
            localDataStore = scope.get<LocalDataStore>(),
            appEnv = scope.get<AppEnvironment>()
        )
    }
}
