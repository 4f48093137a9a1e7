package app.data.db;

import androidx.annotation.NonNull;

import entity.ApiCacheEntity;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

// DB インサート Query 管理クラス
public final class ApiCacheInsertAdapter extends EntityInsertionAdapter {

    // Constructor
    public ApiCacheInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that clashes on a unique key replaces the stored row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `api_cache` (`id`,`response`,`modified_at`) VALUES (?,?,?)";
    }

    /**
     * Positions 1 to 3 follow the column list above.
     */
    @Override
    public final void bind(@NonNull SupportSQLiteStatement query, @NonNull Object item) {
        // Convert entity
        ApiCacheEntity entity = (ApiCacheEntity) item;

        // Bind id
        query.bindString(1, entity.getId());
        // Bind response
        query.bindString(2, entity.getResponse());
        // Bind modified at
        query.bindLong(3, entity.getModifiedAt());
    }
}
