/*
 * Room database with one accessor, cacheDao, returning ReadHistoryDao; NAME holds the file name
 * cache.db.
 */
package com.pelnetia.shimbun.data.db

import androidx.room.RoomDatabase
import app.data.db.ReadHistoryDao

abstract class CacheDb : RoomDatabase() {
  abstract fun cacheDao(): ReadHistoryDao

  companion object {
    const val NAME = "cache.db"
  }
}
