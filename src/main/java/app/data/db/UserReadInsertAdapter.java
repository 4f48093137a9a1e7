/*
 * Binds a UserReadEntity to an INSERT OR ABORT on user_read for UserReadInsertTask.
 */
package app.data.db;

import androidx.annotation.NonNull;

import entity.UserReadEntity;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

// Query management
public final class UserReadInsertAdapter extends EntityInsertionAdapter {

    // Constructor
    public UserReadInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint clash throw and undo the statement, where the api_cache and
        // user_info adapters use OR REPLACE.
        return "INSERT OR ABORT INTO `user_read` (`digest`,`article_id`,`read_at`) VALUES (?,?,?)";
    }

    /**
     * Positions 1 to 3 follow digest, article_id and read_at. The cast throws ClassCastException
     * for any other item type.
     */
    @Override
    public final void bind(@NonNull SupportSQLiteStatement query, @NonNull Object item) {
        // Convert entity
        UserReadEntity entity = (UserReadEntity) item;
        // Bind digest
        query.bindString(1, entity.getDigest());
        // Bind article id
        query.bindString(2, entity.getArticleId());
        // Bind read at
        query.bindLong(3, entity.getReadAt());
    }
}
