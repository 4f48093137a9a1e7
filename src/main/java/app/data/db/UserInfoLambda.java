package app.data.db;

import ei.d_2;
import kotlin.jvm.functions.Function1;

// Lambda function
public final class UserInfoLambda implements Function1 {

    // Data access object
    public final UserInfoDao2 dao;

    // Constructor
    public UserInfoLambda(UserInfoDao2 dao) {
        this.dao = dao;
    }

    /**
     * The argument must be a d_2 or the cast throws ClassCastException. The call forwards to
     * UserInfoDao.DefaultImpls.provideCurrentUserInfo with this DAO.
     */
    @Override
    public final Object invoke(Object argument) {
        // Unpack continuation
        d_2 continuation = (d_2) argument;

        // Data access object
        UserInfoDao2 db = dao;

        // Return value
        return UserInfoDao.DefaultImpls.provideCurrentUserInfo(db, continuation);
    }
}
