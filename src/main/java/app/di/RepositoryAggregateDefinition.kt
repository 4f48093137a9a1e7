/*
 * Assembles the LocalDataStore from eight dependencies in the Koin scope: four DAOs, the
 * shared-preferences holder, the cookie store, the analytics reporter and the cache clearer.
 */
package app.di

import app.analytics.AnalyticsReporter
import app.data.db.CacheEntryDao
import app.data.db.ReadHistoryDao
import app.data.db.UserInfoDao
import app.data.db.UserSettingDao
import app.data.local.CacheClearer
import app.data.local.CookieStore
import app.data.local.LocalDataStore
import app.data.local.SharedPrefsHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object RepositoryAggregateDefinition : Lambda<LocalDataStore>(2), Function2<KoinScope, KoinParams, LocalDataStore> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): LocalDataStore {
        val screenModule: Module = app.di.screenModule
        // Many definitions in this package request LocalDataStore, so when it comes from this
        // factory, all eight types must be resolvable before any of those can be built; a failing
        // get here stops them all.
        val localDataStore: LocalDataStore = LocalDataStore(
            userInfoDao = scope.get<UserInfoDao>(),
            cacheEntryDao = scope.get<CacheEntryDao>(),
            userSettingDao = scope.get<UserSettingDao>(),
            sharedPrefsHolder = scope.get<SharedPrefsHolder>(),
            readHistoryDao = scope.get<ReadHistoryDao>(),
            cookieStore = scope.get<CookieStore>(),
            analyticsReporter = scope.get<AnalyticsReporter>(),
            cacheClearer = scope.get<CacheClearer>()
        )
        return localDataStore
    }
}
