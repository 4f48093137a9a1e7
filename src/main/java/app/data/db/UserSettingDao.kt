/*
 * Room DAO for per-digest user settings that deletes, looks up and writes them, with a
 * get-or-create that stores a default row when none exists.
 */
package app.data.db

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import entity.UserSettingEntity

interface UserSettingDao {

    @Query("DELETE FROM user_setting_entity WHERE digest=:digest")
    suspend fun deleteUserSetting(digest: String)

    @Query("SELECT * FROM user_setting_entity WHERE digest=:digest")
    suspend fun findSetting(digest: String): UserSettingEntity?

    suspend fun getUserSetting(digest: String): UserSettingEntity

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserSetting(entity: UserSettingEntity)

    /**
     * Find and insert share one transaction; a missing digest yields a new
     * UserSettingEntity(digest), which is inserted and then returned.
     */
    @Transaction
    suspend fun provideUserSetting(digest: String) =
        findSetting(digest) ?: (UserSettingEntity(digest = digest).also {
            insertUserSetting(it)
        })
}
