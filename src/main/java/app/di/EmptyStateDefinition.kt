/*
 * Returns a fresh DownloadQueue on every call, built with no arguments and without touching the
 * Koin scope, so any sharing depends on how the factory is registered.
 */
package app.di

import app.download.DownloadQueue
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object EmptyStateDefinition : Lambda<DownloadQueue>(2), Function2<KoinScope, KoinParams, DownloadQueue> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): DownloadQueue {
        return DownloadQueue()
    }
}
