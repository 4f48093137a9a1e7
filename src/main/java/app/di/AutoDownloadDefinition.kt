/*
 * Assembles the AutoDownloadProcess by pulling each collaborator out of the Koin scope; only the
 * Context comes through ContextProvider2 rather than a direct get call.
 */
package app.di

import app.analytics.AnalyticsEventLabels
import app.data.local.AppEnvironment
import app.data.local.AppStatus
import app.data.local.LocalDataStore
import app.talbetix.DeleteTalbetixImageWithIdUseCase
import app.talbetix.GetTalbetixInfoAutoUseCase
import app.talbetix.TalbetixImageDataStoreHolder
import app.talbetix.TalbetixImageRepository
import app.util.ContextProvider2
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.download.AutoDownloadProcess
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

/**
 * AutoDownloadProcess takes ten collaborators: context, two talbetix use cases, the image data store
 * holder and repository, local data, environment, status, and two analytics objects.
 */
object AutoDownloadDefinition : Lambda<AutoDownloadProcess>(2), Function2<KoinScope, KoinParams, AutoDownloadProcess> {
    /**
     * Builds a new AutoDownloadProcess on each invocation, and whether Koin hands the same one out
     * again depends on how this factory is registered.
     */
    public override operator fun invoke(scope: KoinScope, params: KoinParams): AutoDownloadProcess {
        // Arguments are evaluated top to bottom, so the Context is obtained before any use case,
        // and a failing get for a later argument aborts construction after earlier ones were
        // already resolved.
        return AutoDownloadProcess(
            context = ContextProvider2.provideContext(scope = scope),
            getTalbetixInfoAutoUseCase = scope.get<GetTalbetixInfoAutoUseCase>(),
            deleteTalbetixImageWithIdUseCase = scope.get<DeleteTalbetixImageWithIdUseCase>(),
            dataStoreHolder = scope.get<TalbetixImageDataStoreHolder>(),
            talbetixImageRepository = scope.get<TalbetixImageRepository>(),
            localData =
                scope.get<LocalDataStore>(),
            appEnvironment = scope.get<AppEnvironment>(),
            appStatus = scope.get<AppStatus>(),
            analytics = scope.get<CompositeAnalytics>(),
            analyticsLabels = scope.get<AnalyticsEventLabels>()
        )
    }
}
