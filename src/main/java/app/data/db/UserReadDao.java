/*
 * Writes and prunes user_read rows through Room for the CacheEntryDao contract. Each method wraps
 * a one-shot task, UserReadInsertTask or UserReadDeleteTask, in CoroutinesRoom.execute with
 * inTransaction true. The tasks reach back into this object for the database and for the two
 * statement holders made in the constructor.
 */
package app.data.db;

import androidx.annotation.NonNull;

import entity.UserReadEntity;
import androidx.room.RoomDatabase;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;

public final class UserReadDao implements CacheEntryDao {

    // Database
    public final RoomDatabase database;

    // Query adapters
    public final UserReadInsertAdapter insertAdapter;
    public final UserReadDeleteQuery deleteAdapter;

    // Constructor
    public UserReadDao(@NonNull RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new UserReadInsertAdapter(this.database);
        this.deleteAdapter = new UserReadDeleteQuery(this.database);
    }

    /**
     * The insert uses INSERT OR ABORT, so a row that collides on a unique key makes the call fail
     * instead of replacing the existing row.
     */
    @Override
    // CacheEntryDao
    public final Object insertCacheEntry(UserReadEntity read, Continuation<? super Unit> continuation) {
        // Return value
        return CoroutinesRoom.execute(
                database, true,
                new UserReadInsertTask(
                        this, read
                ),
                continuation
        );
    }

    /**
     * Removes only rows of that digest whose read_at is strictly below before. With before 1000, a
     * row at 999 goes and a row at 1000 stays.
     */
    @Override
    // CacheEntryDao
    public final Object deleteCacheEntries(String digest, long before, Continuation<? super Unit> continuation) {
        // Return value
        return CoroutinesRoom.execute(
                database, true,
                new UserReadDeleteTask(
                        this, digest, before
                ),
                continuation
        );
    }
}
