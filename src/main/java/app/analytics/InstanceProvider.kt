package app.analytics

import oi.l_2
import ud.e_2

public object InstanceProvider : l_2(0), Function0<Any?> {
    /**
     * Each call goes to e_2.a(), and this object caches nothing itself.
     */
    public override operator fun invoke(): e_2 {
        return e_2.a()
    }
}
