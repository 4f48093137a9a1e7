package app.data.db;

import kotlin.coroutines.Continuation;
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
     * The argument must be a Continuation or the cast throws ClassCastException. The call forwards to
     * UserInfoDao.DefaultImpls.provideCurrentUserInfo with this DAO.
     */
    @Override
    public final Object invoke(Object argument) {
        // Unpack continuation
        Continuation continuation = (Continuation) argument;

        // Data access object
        UserInfoDao2 db = dao;

        // Return value
        return UserInfoDao.DefaultImpls.provideCurrentUserInfo(db, continuation);
    }
}
