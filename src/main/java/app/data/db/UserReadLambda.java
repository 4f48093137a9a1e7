package app.data.db;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Lambda function
public final class UserReadLambda implements Function1 {

    // Data access object
    public final UserSettingDaoImpl dao;
    // Digest
    public final String digest;

    // Constructor
    public UserReadLambda(UserSettingDaoImpl dao, String digest) {
        this.dao = dao;
        this.digest = digest;
    }

    /**
     * The argument must be a Continuation or the cast throws. The call forwards to
     * UserSettingDao.DefaultImpls.provideUserSetting with this dao and digest.
     */
    @Override
    public final Object invoke(Object argument) {
        // Unpack continuation
        Continuation continuation = (Continuation) argument;

        // Data access object
        UserSettingDaoImpl db = dao;

        // Return value
        return UserSettingDao.DefaultImpls.provideUserSetting(db, digest, continuation);

    }
}
