/*
 * Keeps the bookmark SQLite database bookmark.db at schema version 1 and creates its single
 * bookmarkLibs table the first time it opens. The companion holds one helper for the process.
 * instance() must run before readDb or writeDb is read, because both are lateinit and only it sets
 * them.
 */
package app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The viewer's bookmark database (table bookmarkLibs); instance() opens it once for readDb/writeDb. */
class BookmarkDb private constructor(context: Context) : SQLiteOpenHelper(context, "bookmark.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE bookmarkLibs (_id INTEGER PRIMARY KEY AUTOINCREMENT, _media_id TEXT, _edition_id TEXT, _page_no INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {
        private var helper: BookmarkDb? = null
        lateinit var readDb: SQLiteDatabase
        lateinit var writeDb: SQLiteDatabase

        @Synchronized
        fun instance(context: Context): BookmarkDb {
            // Using the application context keeps the shared helper from holding on to an
            // activity.
            val db = helper ?: BookmarkDb(context.applicationContext).also {
                helper = it
                writeDb = it.writableDatabase
                readDb = it.readableDatabase
            }
            return db
        }
    }
}
