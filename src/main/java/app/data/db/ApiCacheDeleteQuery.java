/*
 * Supplies the SQL for the shared statement ApiCacheDao uses to prune api_cache by a modified_at
 * cutoff; there is no id filter, so old rows of every id go.
 */
package app.data.db;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// DB デリート Query 管理クラス
public final class ApiCacheDeleteQuery extends SharedSQLiteStatement {

    // Constructor
    public ApiCacheDeleteQuery(RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        return "DELETE FROM api_cache WHERE modified_at < ?";
    }
}
