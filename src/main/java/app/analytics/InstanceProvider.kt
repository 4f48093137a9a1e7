package app.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.Lambda

public object InstanceProvider : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Each call goes to FirebaseCrashlytics.getInstance(), and this object caches nothing itself.
     */
    public override operator fun invoke(): FirebaseCrashlytics {
        return FirebaseCrashlytics.getInstance()
    }
}
