package app.data.db;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import entity.UserInfoEntity;
import kotlin.Unit;
import v4.q_2;

/**
 * One-shot Callable that writes user for UserInfoDao2.updateUserInfo.
 */
public final class UserInfoInsertTask implements Callable {

    // Data access object
    public final UserInfoDao2 dao;
    // Item
    public final UserInfoEntity user;

    // Constructor
    public UserInfoInsertTask(UserInfoDao2 dao, UserInfoEntity user) {
        this.dao = dao;
        this.user = user;
    }

    @NonNull
    @Override
    public final Object call() {
        // Get database
        q_2 database = this.dao.database;

        // Begin transaction
        database.c();

        // If f() throws, p() is skipped. k() in the finally runs either way, so c() and k() stay
        // paired.
        try {
            // Insert user
            this.dao.insertAdapter.f(this.user);

            // Notify DB of success
            database.p();

            return Unit.a;
        } finally {
            // End transaction
            database.k();
        }
    }
}
