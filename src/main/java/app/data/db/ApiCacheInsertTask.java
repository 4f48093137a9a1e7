package app.data.db;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import entity.ApiCacheEntity;
import kotlin.Unit;
import v4.q_2;

/**
 * One-shot Callable that writes a single entry for ApiCacheDao.insert.
 */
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
        q_2 database = dao.database;

        // Begin transaction
        database.c();

        // If f() throws, p() is never reached. k() in the finally still runs, so every c() here is
        // paired with a k().
        try {
            // Insert entry
            dao.insertAdapter.f(entry);

            // Notify db of success
            database.p();

            return Unit.a;
        } finally {
            // End transaction
            database.k();
        }
    }
}
