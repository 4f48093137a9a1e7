package app.data.db;

import androidx.annotation.NonNull;

import entity.UserReadEntity;
import v4.q_2;
import z4.f_2;

// Query management
public final class UserReadInsertAdapter extends v4.h {

    // Constructor
    public UserReadInsertAdapter(q_2 database) {
        super(database, 1);
    }

    @NonNull
    @Override
    public final String c() {
        // With OR ABORT, a row that clashes on a unique key makes the statement fail with an error
        // instead of replacing the stored row.
        return "INSERT OR ABORT INTO `user_read` (`digest`,`article_id`,`read_at`) VALUES (?,?,?)";
    }

    @Override
    public final void e(@NonNull f_2 query, @NonNull Object item) {
        // Convert entity
        UserReadEntity entity = (UserReadEntity) item;
        // Bind digest
        query.p(1, entity.digest);
        // Bind article id
        query.p(2, entity.articleId);
        // Bind read at
        query.z(entity.readAt, 3);
    }
}
