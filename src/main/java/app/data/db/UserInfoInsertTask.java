/*
 * Inserts or replaces one UserInfoEntity in its own transaction when UserInfoDao2.updateUserInfo
 * runs it.
 */
package app.data.db;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import entity.UserInfoEntity;
import kotlin.Unit;
import androidx.room.RoomDatabase;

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
        RoomDatabase database = this.dao.database;

        // Begin transaction
        database.beginTransaction();

        // An exception from insert skips setTransactionSuccessful, so endTransaction rolls the
        // write back and the exception propagates; on success the task returns Unit.
        try {
            // Insert user
            this.dao.insertAdapter.insert(this.user);

            // Notify DB of success
            database.setTransactionSuccessful();

            return Unit.INSTANCE;
        } finally {
            // End transaction
            database.endTransaction();
        }
    }
}
