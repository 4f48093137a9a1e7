/*
 * Runs the pooled api_cache SELECT built by ApiCacheDao.findByModifiedAfter and maps its first row
 * to an ApiCacheEntity, or returns null when nothing matches.
 */
package app.data.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

import entity.ApiCacheEntity;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class ApiCacheQueryTask implements Callable<ApiCacheEntity> {

    // Data access object
    public final ApiCacheDao dao;
    // Query container
    public final RoomSQLiteQuery query;

    // Constructor
    public ApiCacheQueryTask(ApiCacheDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * The cursor is closed and the query released in finally, so an instance serves one call; a
     * second call would run a query already returned to the pool.
     */
    @Override
    public final ApiCacheEntity call() {
        // Select data
        Cursor cursor = DBUtil.query(dao.database, query, false, null);

        // Column indexes are looked up before the cursor moves, so a missing column throws
        // IllegalArgumentException even on an empty result.
        try {
            // Parse columns
            int columnId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnResponse = CursorUtil.getColumnIndexOrThrow(cursor, "response");
            int columnModifiedAt = CursorUtil.getColumnIndexOrThrow(cursor, "modified_at");

            // Select first
            if (!cursor.moveToFirst()) return null;

            // ApiCacheEntity takes modified_at first, then id and response, which is not the
            // column order the insert uses.
            return new ApiCacheEntity(
                    cursor.getLong(columnModifiedAt),   // Last modified timestamp
                    cursor.getString(columnId),         // id
                    cursor.getString(columnResponse)    // json response
            );
        } finally {
            // Close cursor
            cursor.close();
            // Release query
            query.release();
        }
    }
}
