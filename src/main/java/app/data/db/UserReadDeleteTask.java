package app.data.db;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;
import v4.q_2;
import v4.x_2;
import z4.f_2;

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
        x_2 statement = dao.deleteAdapter;

        // Get database
        q_2 database = this.dao.database;

        // Acquire statement
        f_2 query = statement.a();

        // Bind digest
        query.p(1, digest);
        // Bind before
        query.z(before, 2);

        try {
            // begin transaction
            database.c();
            // k() runs on every path. p() runs only after s() returns normally.
            try {
                // execute statement
                query.s();

                // notify DB of success
                database.p();

                return Unit.a;
            } finally {
                // close transaction
                database.k();
            }
        } finally {
            // Release query statement
            dao.deleteAdapter.d(query);

        }
    }
}
