/*
 * Stores and reads api_cache rows through Room, and each method hands its work to
 * CoroutinesRoom.execute and returns the suspend result. The constructor builds two statement
 * holders once. The insert adapter is used by ApiCacheInsertTask, and the shared delete statement
 * is bound inline here. The read acquires a fresh pooled RoomSQLiteQuery per call and gives it to
 * ApiCacheQueryTask, which releases it. Both writes pass inTransaction true; the read passes
 * false.
 */
package app.data.db;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import entity.ApiCacheEntity;
import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;

public final class ApiCacheDao implements ReadHistoryDao {

    // Database
    public final RoomDatabase database;

    // Query adapters
    public final ApiCacheInsertAdapter insertAdapter;
    /**
     * Shared by every delete call, so each acquire must be paired with a release before the
     * compiled statement can be handed out again.
     */
    public final ApiCacheDeleteQuery deleteAdapter;

    // Constructor
    public ApiCacheDao(@NonNull RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ApiCacheInsertAdapter(this.database);
        this.deleteAdapter = new ApiCacheDeleteQuery(this.database);
    }

    @Override
    // ReadHistoryDao.
    public final Object insert(ApiCacheEntity entry, Continuation<? super Unit> continuation) {
        // Return value
        return CoroutinesRoom.execute(
                database, true,
                new ApiCacheInsertTask(
                        this, entry
                ),
                continuation
        );
    }

    /**
     * Removes rows whose modified_at is strictly below before. A row at exactly before survives,
     * and findByModifiedAfter(before) still returns it.
     */
    @Override
    // ReadHistoryDao.
    public final Object deleteReadHistoryOlderThan(long before, Continuation<? super Unit> continuation) {
        // Return value
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            // The cutoff is bound before the transaction opens. The outer finally returns the
            // statement to deleteAdapter whether the update succeeds or throws.
            public Unit call() {
                // Shared delete statement
                SharedSQLiteStatement statement = deleteAdapter;

                // Database
                RoomDatabase dbClient = database;

                // Query container
                SupportSQLiteStatement query = statement.acquire();

                // Bind modifiedAt
                query.bindLong(1, before);

                try {
                    // Begin transaction
                    dbClient.beginTransaction();

                    // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so
                    // endTransaction rolls the delete back and the exception reaches the caller.
                    try {
                        // Execute
                        query.executeUpdateDelete();
                        // Flag success
                        dbClient.setTransactionSuccessful();
                        // Return
                        return Unit.INSTANCE;
                    } finally {
                        // End transaction
                        dbClient.endTransaction();
                    }
                } finally {
                    // Release query
                    deleteAdapter.release(query);
                }
            }
        }, continuation);
    }

    /**
     * Matches modified_at >= modifiedAt, so with modifiedAt 500 a row stamped 500 is returned and
     * one stamped 499 is not. The id is bound from a fixed literal, so callers cannot choose it.
     * The pooled query is released by ApiCacheQueryTask after its single call.
     */
    @Override
    // ReadHistoryDao.
    public final Object findByModifiedAfter(long modifiedAt, Continuation continuation) {
        // Query string
        final RoomSQLiteQuery query =
                RoomSQLiteQuery.acquire("SELECT * FROM api_cache WHERE id = ? AND modified_at >= ?", 2);

        // Bind id
        query.bindString(1, "https://news.example/api/getSSLSmenInfo");
        // Bind modifiedAt
        query.bindLong(2, modifiedAt);

        // Return value
        return CoroutinesRoom.execute(
                database, false,
                new CancellationSignal(),
                new ApiCacheQueryTask(
                        this, query
                ),
                continuation);
    }
}
