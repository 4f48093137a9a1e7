/*
 * Holds the SQL for UserReadDao's shared delete statement. Parameter 1 is the digest and parameter
 * 2 is the read_at cutoff, which UserReadDeleteTask binds in that order.
 */
package app.data.db;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserReadDeleteQuery extends SharedSQLiteStatement {

    // Constructor
    public UserReadDeleteQuery(RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public final String createQuery() {
        return "DELETE FROM user_read WHERE digest = ? AND read_at < ?";
    }
}
