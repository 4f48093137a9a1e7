/*
 * Supplies a FirebaseAnalytics instance on demand as a no-argument function, calling
 * FirebaseAnalytics.getInstance with the tracker's context on every invoke.
 */
package app.analytics

import com.pelnetia.shimbun.analytics.FirebaseAnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Lambda

class FirebaseAnalyticsProvider(val analytics: FirebaseAnalyticsTracker) :
    Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(analytics.context)
    }
}
