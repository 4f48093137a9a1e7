package app.data.db;

import ei.d_2;
import kotlin.jvm.functions.Function1;

// Lambda function
public final class UserReadLambda implements Function1 {

    // Data access object
    public final UserSettingDao2 dao;
    // Digest
    public final String digest;

    // Constructor
    public UserReadLambda(UserSettingDao2 dao, String digest) {
        this.dao = dao;
        this.digest = digest;
    }

    /**
     * The argument must be a d_2 or the cast throws. The call forwards to
     * UserSettingDao.DefaultImpls.provideUserSetting with this dao and digest.
     */
    @Override
    public final Object invoke(Object argument) {
        // Unpack continuation
        d_2 continuation = (d_2) argument;

        // Data access object
        UserSettingDao2 db = dao;

        // Return value
        return UserSettingDao.DefaultImpls.provideUserSetting(db, digest, continuation);

    }
}
