package app.data.db;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import entity.UserInfoEntity;
import gi.c_2;
import v4.q_2;
import v4.v_2;

/**
 * Implements UserInfoDao over the user_info table. Every read shown here yields at most one
 * UserInfoEntity, or null.
 */
public final class UserInfoDao2 implements UserInfoDao {

    // Database
    public final q_2 database;

    // Query adapters
    public final UserInfoInsertAdapter insertAdapter;

    // Constructor
    public UserInfoDao2(@NonNull q_2 database) {
        this.database = database;
        this.insertAdapter = new UserInfoInsertAdapter(this.database);
    }

    /**
     * Passes v4.t_2.a a UserInfoLambda bound to this DAO. The work done is whatever
     * provideCurrentUserInfo does with it.
     */
    @Override
    // UserInfoDao.
    public final Object deleteUserInfo(UserInfoTransactionContinuation continuation) {
        // Runs the lambda inside a transaction
        return v4.t_2.a(
                database,
                new UserInfoLambda(this),
                continuation
        );
    }

    /**
     * Runs a SELECT only. It yields the newest row whose current_member_type is not 'non_member',
     * or null. The 0 matches the absence of placeholders.
     */
    @Override
    // UserInfoDao.
    public final Object insertUserInfo(UserInfoContinuation continuation) {
        // Query string
        final v_2 query =
                v_2.i(
                        0,
                        "SELECT * FROM user_info\n" +
                                "            WHERE current_member_type != 'non_member'\n" +
                                "            ORDER BY modified_at DESC"
                );

        // Return value
        return v4.e_2.a(
                database,
                new CancellationSignal(),
                new UserInfoNonMemberQuery(this, query),
                continuation
        );
    }

    /**
     * Writes user through the OR REPLACE statement of insertAdapter, by way of UserInfoInsertTask.
     */
    @Override
    // UserInfoDao.
    public final Object updateUserInfo(UserInfoEntity user, c_2 continuation) {
        // Return value
        return v4.e_2.b(
                database,
                new UserInfoInsertTask(this, user),
                continuation
        );
    }

    /**
     * The 1 matches the single ? placeholder, which is bound to digest.
     */
    @Override
    // UserInfoDao.
    public final Object loadUserInfo(String digest, c_2 continuation) {
        // Query string
        final v_2 query =
                v_2.i(1, "SELECT * FROM user_info WHERE digest = ?");

        // Bind digest
        query.p(1, digest);

        // Return value
        return v4.e_2.a(
                database,
                new CancellationSignal(),
                new UserInfoByDigestQuery(
                        this, query
                ),
                continuation);
    }

    /**
     * Returns only the newest row by modified_at, not a list, and null when the table is empty.
     */
    public final Object getAllUsers(ProvideCurrentUserInfoContinuation continuation) {
        // Query string
        final v_2 query =
                v_2.i(
                        0,
                        "SELECT * FROM user_info ORDER BY modified_at DESC"
                );

        return v4.e_2.a(
                database,
                new CancellationSignal(),
                new UserInfoAllQuery(
                        this, query
                ),
                continuation
        );

    }
}
