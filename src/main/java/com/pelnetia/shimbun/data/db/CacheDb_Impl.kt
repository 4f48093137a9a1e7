/*
 * Defines the SQLite schema for CacheDb: a single table, api_cache, holding one text response per
 * text id with an integer modified_at column that has its own index. RoomOpenHelper drives the
 * callback object below, creating the tables on first open, checking the on-disk shape against the
 * expected one on later opens, and on every open recording the connection and starting
 * invalidation tracking before relaying to registered callbacks. The DAO is created once, on the
 * first cacheDao call, and shared afterwards. clearAllTables empties api_cache but keeps the table
 * itself.
 */
package com.pelnetia.shimbun.data.db

import androidx.room.InvalidationTracker
import app.data.db.ApiCacheDao
import androidx.room.DatabaseConfiguration
import androidx.room.RoomOpenHelper as SchemaCallback
import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDb
import androidx.sqlite.db.SupportSQLiteOpenHelper as SqliteOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo

@Suppress(names = ["UNCHECKED_CAST"])
class CacheDb_Impl : CacheDb() {
  /**
   * Kotlin lazy synchronizes by default, so even concurrent first calls to cacheDao build a single
   * ApiCacheDao bound to this database.
   */
  private val _apiCacheDao: Lazy<ApiCacheDao> = lazy {
    ApiCacheDao(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SqliteOpenHelper {
    // Delegate(1) declares schema version 1; the hash passed after the delegate is the one
    // compared with the value stored in room_master_table.
    val _openCallback: SchemaCallback = SchemaCallback(config, object :
        SchemaCallback.Delegate(1) {
      public override fun createAllTables(db: SqliteDb) {
        // With id as the primary key, each id maps to at most one cached response row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `api_cache` (`id` TEXT NOT NULL, `response` TEXT NOT NULL, `modified_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_api_cache_modified_at` ON `api_cache` (`modified_at`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, which later opens
        // read back to detect a schema change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f253b6706ff6bb4ee38e502f80c8103')")
      }

      public override fun dropAllTables(db: SqliteDb) {
        // Only api_cache is dropped; registered callbacks hear of the destructive migration
        // afterwards, through the same null-guarded loop used in onCreate and onOpen.
        db.execSQL("DROP TABLE IF EXISTS `api_cache`")
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SqliteDb) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SqliteDb) {
        // The connection is stored and the tracker initialised before user callbacks run, so their
        // onOpen already sees a tracked, usable database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SqliteDb) {
        // Before any migration runs, full-text-search sync triggers are removed from the database.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SqliteDb) {
      }

      // Expects three NOT NULL columns, no foreign keys and one ascending, non-unique index on
      // modified_at; for example, a nullable modified_at on disk makes equals fail and returns
      // false with both descriptions.
      public override fun onValidateSchema(db: SqliteDb): SchemaCallback.ValidationResult {
        val _columnsApiCache: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(3)
        // The 1 marks id as the first primary-key column; the 0 on the other columns means they
        // are not part of the key.
        _columnsApiCache.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApiCache.put("response", TableInfo.Column("response", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApiCache.put("modified_at", TableInfo.Column("modified_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysApiCache: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesApiCache: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesApiCache.add(TableInfo.Index("index_api_cache_modified_at", false,
            listOf("modified_at"), listOf("ASC")))
        val _infoApiCache: TableInfo = TableInfo("api_cache", _columnsApiCache, _foreignKeysApiCache,
            _indicesApiCache)
        val _existingApiCache: TableInfo = TableInfo.read(db, "api_cache")
        if (!_infoApiCache.equals(_existingApiCache)) {
          // The message names the table and entity class, then prints Expected and Found so the
          // differing column or index can be spotted.
          return SchemaCallback.ValidationResult(false, "api_cache(com.pelnetia.shimbun.data.db.entity.ApiCacheEntity).\n"
              + " Expected:\n" + _infoApiCache + "\n"
              + " Found:\n" + _existingApiCache)
        }
        return SchemaCallback.ValidationResult(true, null)
      }
    }, "5f253b6706ff6bb4ee38e502f80c8103", "c6c802a749d75da0308ceb34d79496fc")
    val _sqliteConfig: SqliteOpenHelper.Configuration = SqliteOpenHelper.Configuration(config.context,
        config.name, _openCallback, false, false)
    // Opening is left to the factory from config; this method only supplies the name and the
    // schema callback.
    val _helper: SqliteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No shadow tables and no views, so the tracker watches api_cache alone, and writes to it
    // notify observers.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "api_cache")
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(ApiCacheDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * Version 1 declares no auto-migration specs, and getAutoMigrations below likewise returns an
   * empty list.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  public override fun cacheDao(): ApiCacheDao = _apiCacheDao.value

  override fun clearAllTables() {
    // Deletes every row but keeps the table, its index and room_master_table, so no schema check
    // or recreation follows.
    runInTransaction { openHelper.writableDatabase.execSQL("DELETE FROM `api_cache`") }
  }
}
