package app.data.db;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Task for UserReadDao.deleteCacheEntries. It holds the digest and the cutoff to bind.
 */
public final class UserReadDeleteTask implements Callable {

    // Data access object
    public final UserReadDao dao;
    // Digest
    public final String digest;
    // Timestamp
    public final long before;

    // Constructor
    public UserReadDeleteTask(UserReadDao dao, String digest, long before) {
        this.dao = dao;
        this.digest = digest;
        this.before = before;
    }

    /**
     * Both values are bound before c(). The outer finally returns the statement through d() even
     * when c() throws.
     */
    @NonNull
    @Override
    public final Object call() {

        // Shared delete statement
        SharedSQLiteStatement statement = dao.deleteAdapter;

        // Get database
        RoomDatabase database = this.dao.database;

        // Acquire statement
        SupportSQLiteStatement query = statement.acquire();

        // Bind digest
        query.bindString(1, digest);
        // Bind before
        query.bindLong(2, before);

        try {
            // begin transaction
            database.beginTransaction();
            // k() runs on every path. p() runs only after s() returns normally.
            try {
                // execute statement
                query.executeUpdateDelete();

                // notify DB of success
                database.setTransactionSuccessful();

                return Unit.INSTANCE;
            } finally {
                // close transaction
                database.endTransaction();
            }
        } finally {
            // Release query statement
            dao.deleteAdapter.release(query);

        }
    }
}
