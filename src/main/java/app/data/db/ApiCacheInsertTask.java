/*
 * Writes one ApiCacheEntity inside an explicit transaction when ApiCacheDao.insert runs it through
 * CoroutinesRoom.
 */
package app.data.db;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import entity.ApiCacheEntity;
import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class ApiCacheInsertTask implements Callable {

    // Data access object
    public final ApiCacheDao dao;
    // Item
    public final ApiCacheEntity entry;

    // Constructor
    public ApiCacheInsertTask(ApiCacheDao dao, ApiCacheEntity entry) {
        this.dao = dao;
        this.entry = entry;
    }

    @NonNull
    @Override
    public final Object call() {
        // Database
        RoomDatabase database = dao.database;

        // Begin transaction
        database.beginTransaction();

        // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls back and
        // the exception reaches the caller. Under INSERT OR REPLACE, a row that collides on a
        // unique key is replaced rather than rejected.
        try {
            // Insert entry
            dao.insertAdapter.insert(entry);

            // Notify db of success
            database.setTransactionSuccessful();

            return Unit.INSTANCE;
        } finally {
            // End transaction
            database.endTransaction();
        }
    }
}
