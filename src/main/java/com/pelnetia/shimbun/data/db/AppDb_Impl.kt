/*
 * Implements AppDb for Room. createOpenHelper hands Room a delegate that creates, drops and
 * validates the user_info, user_setting and user_read tables at schema version 10. The
 * invalidation tracker watches those same three tables, and clearAllTables empties them. Room
 * calls the delegate hooks as the database opens: createAllTables on a fresh file,
 * onValidateSchema to compare the live schema with the expected one, and onOpen to record the
 * database and start the tracker. The table list must stay the same across createAllTables,
 * dropAllTables, the tracker and clearAllTables, or some of these steps will miss a table. Each
 * DAO is built lazily and bound to this database.
 */
package com.pelnetia.shimbun.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.db.CacheEntryDao
import app.data.db.UserInfoDao
import app.data.db.UserInfoDao2
import app.data.db.UserReadDao
import app.data.db.UserSettingDao
import app.data.db.UserSettingDaoImpl

class AppDb_Impl : AppDb() {
  /**
   * Kotlin's default lazy is synchronized, so the DAO is built once on first access and the same
   * instance is returned after that.
   */
  private val _userInfoDao: Lazy<UserInfoDao> = lazy { UserInfoDao2(this) }

  /**
   * The value returned by cacheEntryDao(), built as UserReadDao(this).
   */
  private val _userSettingDao: Lazy<CacheEntryDao> = lazy { UserReadDao(this) }

  /**
   * The value returned by userSettingDao(), built as UserSettingDaoImpl(this).
   */
  private val _userReadDao: Lazy<UserSettingDao> = lazy { UserSettingDaoImpl(this) }

  /**
   * Both maps are empty because none of these tables has a shadow table or a view. A write to a
   * table missing from this list would not notify observers.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "user_info", "user_setting",
        "user_read")
  }

  /**
   * The 10 passed to the Delegate is the schema version. RoomOpenHelper compares it, and the first
   * hash string passed after the delegate, with what the file already holds. That comparison
   * decides whether tables are created, migrated or only validated. The first hash must equal the
   * value inserted into room_master_table in createAllTables.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openHelper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(
        RoomOpenHelper(config, object : RoomOpenHelper.Delegate(10) {
          // Every column, key and index created here must match onValidateSchema exactly, or
          // validation fails on the next open. IF NOT EXISTS makes each statement a no-op for a
          // table that already exists.
          override fun createAllTables(db: SupportSQLiteDatabase) {
            // digest alone is the primary key, so user_info holds at most one row per digest.
            db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`digest` TEXT NOT NULL, `login_id` TEXT NOT NULL, `password` TEXT NOT NULL, `is_saved_password` INTEGER NOT NULL, `access_talbetix_right` TEXT NOT NULL, `access_scrap_right` TEXT NOT NULL, `access_full_talbetix_right` TEXT NOT NULL, `access_text_to_speech_right` TEXT NOT NULL, `access_viewer_settings_right` TEXT NOT NULL, `access_push_settings_right` TEXT NOT NULL, `current_member_type` TEXT NOT NULL, `current_member_name` TEXT NOT NULL, `current_mode` TEXT NOT NULL, `modified_at` INTEGER NOT NULL, PRIMARY KEY(`digest`))")
            // Indexed ascending on modified_at; the index is declared the same way in
            // onValidateSchema.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_info_modified_at` ON `user_info` (`modified_at`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `user_setting` (`digest` TEXT NOT NULL, `startup_screen` INTEGER NOT NULL, `text_size` INTEGER NOT NULL, `viewer_locale` INTEGER NOT NULL, `recommend_article_enabled` INTEGER NOT NULL, `main_titles_enabled` INTEGER NOT NULL, `viewer_blink_enabled` INTEGER NOT NULL, `viewer_long_tap_enabled` INTEGER NOT NULL, `viewer_auto_download_enabled` INTEGER NOT NULL, `modified_at` INTEGER NOT NULL, `version` INTEGER NOT NULL, `auto_delete` INTEGER NOT NULL, PRIMARY KEY(`digest`))")
            // The composite key allows many article_id rows per digest, but only one row for each
            // (digest, article_id) pair.
            db.execSQL("CREATE TABLE IF NOT EXISTS `user_read` (`digest` TEXT NOT NULL, `article_id` TEXT NOT NULL, `read_at` INTEGER NOT NULL, PRIMARY KEY(`digest`, `article_id`))")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_read_read_at` ON `user_read` (`read_at`)")
            // room_master_table is kept outside the entity tables. It is never dropped, validated
            // or cleared by the other methods here.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, so a repeated create
            // overwrites the stored hash instead of adding a second row.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '84c88d62d1dcf2ac5f826cece49a2921')")
          }

          // Drops only the three entity tables; SQLite removes their indexes along with them.
          // Registered callbacks then hear about the destructive migration.
          override fun dropAllTables(db: SupportSQLiteDatabase) {
            db.execSQL("DROP TABLE IF EXISTS `user_info`")
            db.execSQL("DROP TABLE IF EXISTS `user_setting`")
            db.execSQL("DROP TABLE IF EXISTS `user_read`")
            // mCallbacks may be null when no callbacks are registered. Copying it to a local keeps
            // the null check and the loop on the same reference.
            val _callbacks = mCallbacks
            if (_callbacks != null) {
              for (_callback in _callbacks) {
                _callback.onDestructiveMigration(db)
              }
            }
          }

          // Runs after the tables exist and only forwards the event to the registered callbacks.
          override fun onCreate(db: SupportSQLiteDatabase) {
            val _callbacks = mCallbacks
            if (_callbacks != null) {
              for (_callback in _callbacks) {
                _callback.onCreate(db)
              }
            }
          }

          // mDatabase is set and the tracker started before any callback runs, so callbacks see a
          // database whose invalidation tracking is already active.
          override fun onOpen(db: SupportSQLiteDatabase) {
            mDatabase = db
            internalInitInvalidationTracker(db)
            val _callbacks = mCallbacks
            if (_callbacks != null) {
              for (_callback in _callbacks) {
                _callback.onOpen(db)
              }
            }
          }

          // Removes any FTS sync triggers before migrations run. This schema declares no FTS
          // tables, so normally nothing is removed.
          public override fun onPreMigrate(db: SupportSQLiteDatabase) {
            dropFtsSyncTriggers(db)
          }

          // No work is needed after a migration.
          public override fun onPostMigrate(db: SupportSQLiteDatabase) {
          }

          // Builds the expected TableInfo for each table, reads the actual one with TableInfo.read
          // and compares the two. It returns at the first mismatch, with a message showing both
          // the expected and the found schema; it reports success only if all three tables match.
          public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
            val _columnsUserInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
            // The Column arguments are name, type, notNull, primary-key position (0 when not in
            // the key, 1-based otherwise), default value and the source of the definition.
            _columnsUserInfo.put("digest", TableInfo.Column("digest", "TEXT", true, 1, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsUserInfo.put("login_id", TableInfo.Column("login_id", "TEXT", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsUserInfo.put("password", TableInfo.Column("password", "TEXT", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsUserInfo.put("is_saved_password", TableInfo.Column("is_saved_password",
                "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            _columnsUserInfo.put("access_talbetix_right", TableInfo.Column("access_talbetix_right",
                "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            _columnsUserInfo.put("access_scrap_right", TableInfo.Column("access_scrap_right",
                "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            _columnsUserInfo.put("access_full_talbetix_right",
                TableInfo.Column("access_full_talbetix_right", "TEXT", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsUserInfo.put("access_text_to_speech_right",
                TableInfo.Column("access_text_to_speech_right", "TEXT", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsUserInfo.put("access_viewer_settings_right",
                TableInfo.Column("access_viewer_settings_right", "TEXT", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsUserInfo.put("access_push_settings_right",
                TableInfo.Column("access_push_settings_right", "TEXT", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsUserInfo.put("current_member_type", TableInfo.Column("current_member_type",
                "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            _columnsUserInfo.put("current_member_name", TableInfo.Column("current_member_name",
                "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            _columnsUserInfo.put("current_mode", TableInfo.Column("current_mode", "TEXT", true, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
            _columnsUserInfo.put("modified_at", TableInfo.Column("modified_at", "INTEGER", true, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
            // An empty set means a live table carrying any foreign key fails validation.
            val _foreignKeysUserInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
            val _indicesUserInfo: MutableSet<TableInfo.Index> = mutableSetOf()
            // Non-unique index on modified_at in ascending order, matching the CREATE INDEX
            // statement in createAllTables.
            _indicesUserInfo.add(TableInfo.Index("index_user_info_modified_at", false,
                listOf("modified_at"), listOf("ASC")))
            val _infoUserInfo: TableInfo = TableInfo("user_info", _columnsUserInfo,
                _foreignKeysUserInfo, _indicesUserInfo)
            val _existingUserInfo: TableInfo = TableInfo.read(db, "user_info")
            // Equality covers columns, foreign keys and indices. An extra column, a changed type
            // or nullability, or a missing index each causes a mismatch.
            if (!_infoUserInfo.equals(_existingUserInfo)) {
              return RoomOpenHelper.ValidationResult(false,
                  "user_info(com.pelnetia.shimbun.data.db.entity.UserInfoEntity).\n Expected:\n"
                  + _infoUserInfo + "\n" + " Found:\n" + _existingUserInfo)
            }
            // user_setting has the same digest-only key as user_info.
            val _columnsUserSetting: MutableMap<String, TableInfo.Column> = mutableMapOf()
            _columnsUserSetting.put("digest", TableInfo.Column("digest", "TEXT", true, 1, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsUserSetting.put("startup_screen", TableInfo.Column("startup_screen", "INTEGER",
                true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            _columnsUserSetting.put("text_size", TableInfo.Column("text_size", "INTEGER", true, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
            _columnsUserSetting.put("viewer_locale", TableInfo.Column("viewer_locale", "INTEGER",
                true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            _columnsUserSetting.put("recommend_article_enabled",
                TableInfo.Column("recommend_article_enabled", "INTEGER", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsUserSetting.put("main_titles_enabled", TableInfo.Column("main_titles_enabled",
                "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            _columnsUserSetting.put("viewer_blink_enabled", TableInfo.Column("viewer_blink_enabled",
                "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            _columnsUserSetting.put("viewer_long_tap_enabled",
                TableInfo.Column("viewer_long_tap_enabled", "INTEGER", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsUserSetting.put("viewer_auto_download_enabled",
                TableInfo.Column("viewer_auto_download_enabled", "INTEGER", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsUserSetting.put("modified_at", TableInfo.Column("modified_at", "INTEGER", true, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
            _columnsUserSetting.put("version", TableInfo.Column("version", "INTEGER", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsUserSetting.put("auto_delete", TableInfo.Column("auto_delete", "INTEGER", true,
                0, null, TableInfo.CREATED_FROM_ENTITY))
            val _foreignKeysUserSetting: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
            // No indices are expected, because createAllTables creates none for user_setting; an
            // added index here would need a matching CREATE INDEX.
            val _indicesUserSetting: MutableSet<TableInfo.Index> = mutableSetOf()
            val _infoUserSetting: TableInfo = TableInfo("user_setting", _columnsUserSetting,
                _foreignKeysUserSetting, _indicesUserSetting)
            val _existingUserSetting: TableInfo = TableInfo.read(db, "user_setting")
            if (!_infoUserSetting.equals(_existingUserSetting)) {
              return RoomOpenHelper.ValidationResult(false,
                  "user_setting(com.pelnetia.shimbun.data.db.entity.UserSettingEntity).\n Expected:\n"
                  + _infoUserSetting + "\n" + " Found:\n" + _existingUserSetting)
            }
            val _columnsUserRead: MutableMap<String, TableInfo.Column> = mutableMapOf()
            _columnsUserRead.put("digest", TableInfo.Column("digest", "TEXT", true, 1, null,
                TableInfo.CREATED_FROM_ENTITY))
            // Position 2 makes article_id the second key column. Together with digest at position
            // 1, this mirrors PRIMARY KEY(`digest`, `article_id`).
            _columnsUserRead.put("article_id", TableInfo.Column("article_id", "TEXT", true, 2, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsUserRead.put("read_at", TableInfo.Column("read_at", "INTEGER", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            val _foreignKeysUserRead: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
            val _indicesUserRead: MutableSet<TableInfo.Index> = mutableSetOf()
            _indicesUserRead.add(TableInfo.Index("index_user_read_read_at", false,
                listOf("read_at"), listOf("ASC")))
            val _infoUserRead: TableInfo = TableInfo("user_read", _columnsUserRead,
                _foreignKeysUserRead, _indicesUserRead)
            val _existingUserRead: TableInfo = TableInfo.read(db, "user_read")
            if (!_infoUserRead.equals(_existingUserRead)) {
              return RoomOpenHelper.ValidationResult(false,
                  "user_read(com.pelnetia.shimbun.data.db.entity.UserReadEntity).\n Expected:\n"
                  + _infoUserRead + "\n" + " Found:\n" + _existingUserRead)
            }
            // Reached only when all three tables match their expected definitions.
            return RoomOpenHelper.ValidationResult(true, null)
          }
        }, "84c88d62d1dcf2ac5f826cece49a2921", "d0cefed54aae957f06f5d4cee2df37f9")).build())
    return _openHelper
  }

  /**
   * No auto-migrations are contributed here, so every version change has to be handled by whatever
   * the DatabaseConfiguration supplies.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> = mutableListOf<Migration>()

  /**
   * No AutoMigrationSpec classes need to be provided.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> =
      mutableSetOf<Class<out AutoMigrationSpec>>()

  /**
   * Maps each DAO interface to the type converter classes it needs. Every list is empty, so none
   * of these DAOs needs a converter.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(UserInfoDao::class.java, emptyList())
    _typeConvertersMap.put(CacheEntryDao::class.java, emptyList())
    _typeConvertersMap.put(UserSettingDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * The first call builds the DAO; later calls return the same instance.
   */
  public override fun userInfoDao(): UserInfoDao = _userInfoDao.value

  public override fun cacheEntryDao(): CacheEntryDao = _userSettingDao.value

  public override fun userSettingDao(): UserSettingDao = _userReadDao.value

  /**
   * Wrapping the deletes in runInTransaction makes all three tables empty together or none of them
   * change. The tables and room_master_table themselves are kept.
   */
  override fun clearAllTables() {
    runInTransaction {
      for (table in listOf("user_info", "user_setting", "user_read")) {
        // A DELETE without WHERE removes every row but keeps the table and its indexes. The
        // backticks quote the table name.
        openHelper.writableDatabase.execSQL("DELETE FROM `$table`")
      }
    }
  }
}
