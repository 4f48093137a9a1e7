/*
 * Implements UserInfoDao on Room for the user_info table. The reads acquire a pooled
 * RoomSQLiteQuery per call and pass it to a one-shot Callable (UserInfoNonMemberQuery,
 * UserInfoByDigestQuery or UserInfoAllQuery) that returns the first row or null. The write hands
 * the entity to UserInfoInsertTask, which uses the insert adapter made in the constructor.
 * deleteUserInfo instead runs UserInfoLambda inside withTransaction.
 */
package app.data.db;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import entity.UserInfoEntity;
import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabaseKt;
import androidx.room.CoroutinesRoom;

public final class UserInfoDao2 implements UserInfoDao {

    // Database
    public final RoomDatabase database;

    // Query adapters
    public final UserInfoInsertAdapter insertAdapter;

    // Constructor
    public UserInfoDao2(@NonNull RoomDatabase database) {
        this.database = database;
        // Built once and shared by every UserInfoInsertTask this DAO creates.
        this.insertAdapter = new UserInfoInsertAdapter(this.database);
    }

    /**
     * Passes withTransaction a UserInfoLambda bound to this DAO. The work done is whatever
     * provideCurrentUserInfo does with it.
     */
    @Override
    // UserInfoDao.
    public final Object deleteUserInfo(Continuation<? super UserInfoEntity> continuation) {
        // Runs the lambda inside a transaction
        return RoomDatabaseKt.withTransaction(
                database,
                new UserInfoLambda(this),
                continuation
        );
    }

    /**
     * Runs only a SELECT. It returns the most recently modified user whose current_member_type
     * differs from 'non_member', or null. A row whose current_member_type is NULL also fails the
     * != test and is skipped.
     */
    @Override
    // UserInfoDao.
    public final Object insertUserInfo(Continuation<? super UserInfoEntity> continuation) {
        // Query string
        final RoomSQLiteQuery query =
                RoomSQLiteQuery.acquire(
                        "SELECT * FROM user_info\n" +
                                "            WHERE current_member_type != 'non_member'\n" +
                                "            ORDER BY modified_at DESC", 0
                );

        // Return value
        return CoroutinesRoom.execute(
                database, false,
                new CancellationSignal(),
                new UserInfoNonMemberQuery(this, query),
                continuation
        );
    }

    /**
     * Runs with inTransaction true, and UserInfoInsertTask opens its own transaction as well. The
     * write is INSERT OR REPLACE, so a row colliding on a unique key is replaced.
     */
    @Override
    // UserInfoDao.
    public final Object updateUserInfo(UserInfoEntity user, Continuation continuation) {
        // Return value
        return CoroutinesRoom.execute(
                database, true,
                new UserInfoInsertTask(this, user),
                continuation
        );
    }

    /**
     * Exact-match lookup on digest, bound as parameter 1. Only the first matching row comes back,
     * or null when none match.
     */
    @Override
    // UserInfoDao.
    public final Object loadUserInfo(String digest, Continuation continuation) {
        // Query string
        final RoomSQLiteQuery query =
                RoomSQLiteQuery.acquire("SELECT * FROM user_info WHERE digest = ?", 1);

        // Bind digest
        query.bindString(1, digest);

        // Return value
        return CoroutinesRoom.execute(
                database, false,
                new CancellationSignal(),
                new UserInfoByDigestQuery(
                        this, query
                ),
                continuation);
    }

    public final Object getAllUsers(Continuation<? super UserInfoEntity> continuation) {
        // Query string
        final RoomSQLiteQuery query =
                RoomSQLiteQuery.acquire(
                        "SELECT * FROM user_info ORDER BY modified_at DESC", 0
                );

        return CoroutinesRoom.execute(
                database, false,
                new CancellationSignal(),
                new UserInfoAllQuery(
                        this, query
                ),
                continuation
        );

    }
}
