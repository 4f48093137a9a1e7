/*
 * Stores cache entries and deletes those for one digest modified before a given time.
 */
package app.data.db

import androidx.room.Query
import entity.UserReadEntity

interface CacheEntryDao {
    suspend fun insertCacheEntry(entry: UserReadEntity)

    @Query("DELETE FROM cache_entry_table WHERE digest=:digest AND date_modified<:time")
    suspend fun deleteCacheEntries(digest: String, time: Long)
}
