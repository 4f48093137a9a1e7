package app.data.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

import entity.ApiCacheEntity;
import v4.v_2;

public final class ApiCacheQueryTask implements Callable<ApiCacheEntity> {

    // Data access object
    public final ApiCacheDao dao;
    // Query container
    public final v_2 query;

    // Constructor
    public ApiCacheQueryTask(ApiCacheDao dao, v_2 query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Returns null when no row matches. The finally closes the cursor and calls j() on that path,
     * on the normal path and on exceptions.
     */
    @Override
    public final ApiCacheEntity call() {
        // Select data
        Cursor cursor = x4.b_2.b(dao.database, query);

        // Indexes are looked up by column name, so the SELECT * column order does not matter.
        try {
            // Parse columns
            int columnId = x4.a_2.a(cursor, "id");
            int columnResponse = x4.a_2.a(cursor, "response");
            int columnModifiedAt = x4.a_2.a(cursor, "modified_at");

            // Select first
            if (!cursor.moveToFirst()) return null;

            // Only the first row is read. The constructor takes modified_at first, then id and
            // response, which differs from the table order.
            return new ApiCacheEntity(
                    cursor.getLong(columnModifiedAt),   // Last modified timestamp
                    cursor.getString(columnId),         // id
                    cursor.getString(columnResponse)    // json response
            );
        } finally {
            // Close cursor
            cursor.close();
            // Release query
            query.j();
        }
    }
}
