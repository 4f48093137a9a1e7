/*
 * Supplies a CacheSource indirectly: instead of asking Koin for CacheSource itself, it fetches the
 * NamedResolver registered under the "apiVoice" qualifier and asks that resolver for the
 * CacheSource class.
 */
package app.di

import app.data.cache.CacheSource
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import naming.NameFactory
import naming.NamedResolver
import org.koin.core.parameter.ParametersHolder as KoinParams
import org.koin.core.scope.Scope as KoinScope

object ApiVoiceServiceDefinition : Lambda<CacheSource>(2), Function2<KoinScope, KoinParams, CacheSource> {
    public override operator fun invoke(scope: KoinScope, params: KoinParams): CacheSource {
        // A null or non-CacheSource result from resolve makes the cast throw, so the caller never
        // receives a wrongly typed object.
        val cacheSource: CacheSource = scope
            .get<NamedResolver>(
                qualifier =
                    NameFactory.create(
                        name = "apiVoice"
                    )
            )
            .resolve(klass = CacheSource::class.java) as CacheSource
        return cacheSource
    }
}
