/*
 * Returns the cache DAO from the scope's CacheDb, but declared only as Any, so nothing in this
 * factory fixes the DAO's static type.
 */
package app.di

import com.pelnetia.shimbun.data.db.CacheDb
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object CacheDbDaoDefinition : Lambda<Any>(2), Function2<KoinScope, KoinParams, Any> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): Any {
        return scope.get<CacheDb>().cacheDao()
    }
}
