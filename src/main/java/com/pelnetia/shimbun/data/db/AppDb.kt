/*
 * Room database exposing UserInfoDao, UserSettingDao and CacheEntryDao accessors; NAME holds its
 * file name, app.db.
 */
package com.pelnetia.shimbun.data.db

import androidx.room.RoomDatabase
import app.data.db.CacheEntryDao
import app.data.db.UserInfoDao
import app.data.db.UserSettingDao

abstract class AppDb : RoomDatabase() {
  abstract fun userInfoDao(): UserInfoDao

  abstract fun userSettingDao(): UserSettingDao

  abstract fun cacheEntryDao(): CacheEntryDao

  companion object {
    const val NAME = "app.db"
  }
}
