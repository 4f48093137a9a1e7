package app.data.db;

import androidx.annotation.NonNull;

import entity.ApiCacheEntity;
import v4.q_2;
import z4.f_2;

// DB インサート Query 管理クラス
public final class ApiCacheInsertAdapter extends v4.h {

    // Constructor
    public ApiCacheInsertAdapter(q_2 database) {
        super(database, 1);
    }

    @NonNull
    @Override
    public final String c() {
        // With OR REPLACE, a row that clashes on a unique key replaces the stored row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `api_cache` (`id`,`response`,`modified_at`) VALUES (?,?,?)";
    }

    /**
     * Positions 1 to 3 follow the column list above. z takes the value first and the position
     * second.
     */
    @Override
    public final void e(@NonNull f_2 query, @NonNull Object item) {
        // Convert entity
        ApiCacheEntity entity = (ApiCacheEntity) item;

        // Bind id
        query.p(1, entity.id);
        // Bind response
        query.p(2, entity.response);
        // Bind modified at
        query.z(entity.modifiedAt, 3);
    }
}
