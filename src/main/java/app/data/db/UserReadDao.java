package app.data.db;

import androidx.annotation.NonNull;

import entity.UserReadEntity;
import v4.q_2;

/**
 * Implements CacheEntryDao over user_read: an insert that fails on conflict, and a delete by age
 * scoped to one digest.
 */
public final class UserReadDao implements CacheEntryDao {

    // Database
    public final q_2 database;

    // Query adapters
    public final UserReadInsertAdapter insertAdapter;
    public final UserReadDeleteQuery deleteAdapter;

    // Constructor
    public UserReadDao(@NonNull q_2 database) {
        this.database = database;
        this.insertAdapter = new UserReadInsertAdapter(this.database);
        this.deleteAdapter = new UserReadDeleteQuery(this.database);
    }

    @Override
    // CacheEntryDao
    public final Object insertCacheEntry(UserReadEntity read, CacheEntryInsertContinuation continuation) {
        // Return value
        return v4.e_2.b(
                database,
                new UserReadInsertTask(
                        this, read
                ),
                continuation
        );
    }

    /**
     * Only rows with this digest and read_at below before are removed. Rows for other digests are
     * untouched.
     */
    @Override
    // CacheEntryDao
    public final Object deleteCacheEntries(String digest, long before, CacheEntryDeleteContinuation continuation) {
        // Return value
        return v4.e_2.b(
                database,
                new UserReadDeleteTask(
                        this, digest, before
                ),
                continuation
        );
    }
}
