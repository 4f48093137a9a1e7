/*
 * Inserts one UserReadEntity in its own transaction when UserReadDao.insertCacheEntry runs it.
 */
package app.data.db;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import entity.UserReadEntity;
import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class UserReadInsertTask implements Callable {

    // Data access object
    public final UserReadDao dao;
    // read item
    public final UserReadEntity read;

    // Constructor
    public UserReadInsertTask(UserReadDao dao, UserReadEntity read) {
        this.dao = dao;
        this.read = read;
    }

    @NonNull
    @Override
    public final Object call() {

        // Get database
        RoomDatabase database = this.dao.database;

        // Begin transaction
        database.beginTransaction();

        // Under OR ABORT a duplicate key throws from insert, so setTransactionSuccessful is
        // skipped, endTransaction rolls back and the error reaches the caller's coroutine.
        try {
            // insert entity
            this.dao.insertAdapter.insert(this.read);

            // Notify DB of success
            database.setTransactionSuccessful();

            return Unit.INSTANCE;
        } finally {
            // end transaction
            database.endTransaction();
        }
    }
}
