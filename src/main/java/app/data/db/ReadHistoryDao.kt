/*
 * Room DAO that writes rows and prunes or reads rows of read_user_entity by their
 * create_timestamp.
 */
package app.data.db

import androidx.room.Query
import entity.ApiCacheEntity
import entity.UserReadEntity

interface ReadHistoryDao {
    suspend fun insert(entity: ApiCacheEntity)

    /**
     * Strict less-than, so a row stamped exactly at the timestamp is kept.
     */
    @Query("DELETE FROM read_user_entity WHERE create_timestamp < :timestamp")
    suspend fun deleteReadHistoryOlderThan(timestamp: Long)

    @Query("SELECT * FROM read_user_entity WHERE create_timestamp >= :timestamp")
    suspend fun findByModifiedAfter(timestamp: Long): ApiCacheEntity?
}
