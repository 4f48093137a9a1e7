package app.data.db;

import androidx.annotation.NonNull;

import v4.q_2;
import v4.x_2;

public final class UserReadDeleteQuery extends x_2 {

    // Constructor
    public UserReadDeleteQuery(q_2 database) {
        super(database);
    }

    @NonNull
    @Override
    public final String c() {
        // Position 1 is the digest and position 2 the cutoff. A read_at equal to the cutoff is
        // kept.
        return "DELETE FROM user_read WHERE digest = ? AND read_at < ?";
    }
}
