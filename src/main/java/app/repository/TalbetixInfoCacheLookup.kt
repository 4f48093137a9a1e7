/*
 * Looks up a cached talbetix info response and parses it with the configured adapter; a missing
 * entry or a parse failure gives null, and parse errors are logged.
 */
package app.repository

import app.nav.ConfigHolder
import com.pelnetia.shimbun.data.api.v1.response.TalbetixInfoRes
import timber.log.Timber

class TalbetixInfoCacheLookup(
    private val repository: TalbetixInfoRepository,
    private val allowExpired: Boolean
) {
    suspend operator fun invoke(): TalbetixInfoRes? {
        // The cutoff is now minus 600,000 ms (ten minutes), while 0 lets any stored entry match.
        val limit = if (allowExpired) 0L else System.currentTimeMillis() - 10 * 60 * 1000

        // DBにキャッシュがあればそれを返す
        val cache = repository.localDataStore.apiCacheDao.findByModifiedAfter(limit)
            ?: return null

        return try {
            val json = cache.response
            val res = try {
                ConfigHolder.config.adapter(TalbetixInfoRes::class.java).fromJson(json)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            res as TalbetixInfoRes?
        } catch (e: Exception) {
            null
        }
    }
}
