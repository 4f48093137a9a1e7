/*
 * Tracks whether the app is in the foreground or the background and tells every queued
 * AppStateListener about each change. Resuming any activity marks FOREGROUND and keeps weak
 * references to that activity and its application context. A trim-memory callback at
 * TRIM_MEMORY_UI_HIDDEN or above marks BACKGROUND. dispatchState drops repeated states, so
 * listeners get one call per transition, and the UNKNOWN starting state makes the first resume
 * notify them.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import app.mobilecore.MobileCoreSession
import app.state.AppState
import com.adobe.marketing.mobile.MobileCore
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue

object AppLifecycleTracker : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    @Volatile
    private var applicationRef: WeakReference<Application>? = null

    @Volatile
    private var contextRef: WeakReference<Context>? = null

    @Volatile
    private var activityRef: WeakReference<Activity>? = null

    var mobileCoreSession: MobileCoreSession? = null

    /**
     * A concurrent queue lets the loop in dispatchState iterate while listeners are added or
     * removed on other threads, without a ConcurrentModificationException.
     */
    private val listeners = ConcurrentLinkedQueue<AppStateListener>()

    @Volatile
    private var state = AppState.UNKNOWN

    //////////////////////////////////
    // ComponentCallbacks2
    //////////////////////////////////

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
        // Trim levels are ordered, so TRIM_MEMORY_UI_HIDDEN and every higher level count as
        // leaving the foreground.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            dispatchState(AppState.BACKGROUND)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    //////////////////////////////////
    // ActivityLifecycleCallbacks
    //////////////////////////////////

    override fun onActivityResumed(activity: Activity) {
        dispatchState(AppState.FOREGROUND)
        // The activity is passed to MobileCore only while a session is set; a null session skips
        // the call.
        mobileCoreSession?.let {
            MobileCore.a(activity)
        }
        activityRef = WeakReference(activity)
        contextRef = WeakReference(activity.applicationContext)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    private fun dispatchState(newState: AppState) {
        // A repeated state, such as resuming a second activity while already in the foreground,
        // returns early without notifying anyone.
        if (state == newState) {
            return
        } else {
            state = newState

            for (listener: AppStateListener in listeners) {
                // Listeners are not called for UNKNOWN.
                when (state) {
                    AppState.FOREGROUND -> {
                        listener.onForeground()
                    }
                    AppState.BACKGROUND -> {
                        listener.onBackground()
                    }
                    else -> {
                    }
                }
            }
        }

    }

    /**
     * Returns null before the first activity resume or after the context has been
     * garbage-collected.
     */
    fun getContext(): Context? = contextRef?.get()

}
