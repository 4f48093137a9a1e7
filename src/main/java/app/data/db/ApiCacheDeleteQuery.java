package app.data.db;

import androidx.annotation.NonNull;

import v4.q_2;
import v4.x_2;

// DB デリート Query 管理クラス
public final class ApiCacheDeleteQuery extends x_2 {

    // Constructor
    public ApiCacheDeleteQuery(q_2 database) {
        super(database);
    }

    @NonNull
    @Override
    public final String c() {
        // The comparison is strict: with before = 1000, a row at 999 is deleted and a row at 1000
        // stays.
        return "DELETE FROM api_cache WHERE modified_at < ?";
    }
}
