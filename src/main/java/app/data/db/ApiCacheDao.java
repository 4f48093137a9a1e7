package app.data.db;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import ei.d_2;
import entity.ApiCacheEntity;
import kotlin.Unit;
import v4.q_2;
import v4.v_2;
import v4.x_2;
import z4.f_2;

/**
 * Implements ReadHistoryDao over the api_cache table: insert of one entry, delete by age, and a
 * read limited to one fixed id.
 */
public final class ApiCacheDao implements ReadHistoryDao {

    // Database
    public final q_2 database;

    // Query adapters
    public final ApiCacheInsertAdapter insertAdapter;
    /**
     * Built once per DAO and shared by every deleteReadHistoryOlderThan call.
     */
    public final ApiCacheDeleteQuery deleteAdapter;

    // Constructor
    public ApiCacheDao(@NonNull q_2 database) {
        this.database = database;
        this.insertAdapter = new ApiCacheInsertAdapter(this.database);
        this.deleteAdapter = new ApiCacheDeleteQuery(this.database);
    }

    @Override
    // ReadHistoryDao.
    public final Object insert(ApiCacheEntity entry, InsertContinuation continuation) {
        // Return value
        return v4.e_2.b(
                database,
                new ApiCacheInsertTask(
                        this, entry
                ),
                continuation
        );
    }

    /**
     * Removes rows whose modified_at is strictly below before. A row at exactly before survives,
     * and getReadHistorySince(before) still returns it.
     */
    @Override
    // ReadHistoryDao.
    public final Object deleteReadHistoryOlderThan(long before, d_2<? super Unit> continuation) {
        // Return value
        return v4.e_2.b(database, new Callable<Unit>() {
            public Unit call() {
                // Shared delete statement
                x_2 statement = deleteAdapter;

                // Database
                q_2 dbClient = database;

                // Query container
                f_2 query = statement.a();

                // Bind modifiedAt
                query.z(before, 1);

                // The outer finally hands the statement back through d() even when c() or the
                // delete throws.
                try {
                    // Begin transaction
                    dbClient.c();

                    // k() runs on every path. p() is reached only when s() returns without
                    // throwing.
                    try {
                        // Execute
                        query.s();
                        // Flag success
                        dbClient.p();
                        // Return
                        return Unit.a;
                    } finally {
                        // End transaction
                        dbClient.k();
                    }
                } finally {
                    // Release query
                    deleteAdapter.d(query);
                }
            }
        }, continuation);
    }

    /**
     * The id is a fixed constant, so modifiedAt is the only filter the caller controls. The 2
     * matches the two ? placeholders; keep them in step.
     */
    @Override
    // ReadHistoryDao.
    public final Object getReadHistorySince(long modifiedAt, d_2 continuation) {
        // Query string
        final v_2 query =
                v_2.i(2, "SELECT * FROM api_cache WHERE id = ? AND modified_at >= ?");

        // Bind id
        query.p(1, "https://news.example/api/getSSLSmenInfo");
        // Bind modifiedAt
        query.z(modifiedAt, 2);

        // Return value
        return v4.e_2.a(
                database,
                new CancellationSignal(),
                new ApiCacheQueryTask(
                        this, query
                ),
                continuation);
    }
}
