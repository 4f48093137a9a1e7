/*
 * Activity callbacks that open and pause MobileCore lifecycle sessions: a resume starts or
 * continues one, a pause suspends it, and the other five callbacks do nothing. They take effect
 * only once registered on the Application.
 */
package com.pelnetia.shimbun.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adobe.marketing.mobile.MobileCore

/**
 * Reports each activity's resume and pause to Adobe lifecycle tracking.
 */
class AdobeLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        // The application is taken again from each resuming activity. lifecycleStart then gets
        // null, so no extra context data goes with the start.
        MobileCore.setApplication(activity.application)
        MobileCore.lifecycleStart(null)
    }

    override fun onActivityPaused(activity: Activity) {
        MobileCore.lifecyclePause()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
