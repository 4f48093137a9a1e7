/*
 * Room DAO for user info that loads the newest record for a login, updates it, clears the table,
 * and hands back a default entity when no row exists.
 */
package app.data.db

import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import entity.UserInfoEntity

/**
 * 用户信息持久化
 */
interface UserInfoDao {

    suspend fun insertUserInfo(): UserInfoEntity?

    @Update
    suspend fun updateUserInfo(info: UserInfoEntity)

    /**
     * Descending create_timestamp with LIMIT 1 keeps only the newest row for loginId; returns null
     * when nothing matches.
     */
    @Query("SELECT * FROM user_info_entity WHERE track=:loginId ORDER BY create_timestamp DESC LIMIT 1")
    suspend fun loadUserInfo(loginId: String): UserInfoEntity?

    @Query("DELETE FROM user_info_entity")
    suspend fun deleteUserInfo(): UserInfoEntity

    @Query("SELECT * FROM user_info_entity")
    suspend fun getAllUsers(): UserInfoEntity?

    @Transaction
    suspend fun provideCurrentUserInfo() = getAllUsers()
        ?: (UserInfoEntity().also {
            updateUserInfo(it)
        })
}
