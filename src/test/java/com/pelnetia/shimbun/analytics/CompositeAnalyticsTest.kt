/*
 * Checks that CompositeAnalytics passes screen and download events through
 * FirebaseAnalyticsTracker, by replacing FirebaseAnalytics.logEvent with the LoggedEvents shadow.
 * The Firebase analytics package is instrumented so that Robolectric can apply the shadow to it.
 * Each test resets FirebaseApp and the recorded names before it builds its own tracker.
 */
package com.pelnetia.shimbun.analytics

import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CompositeAnalyticsTest.LoggedEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
class CompositeAnalyticsTest {
    /** Records the event names the app hands to Firebase Analytics (its names are not Firebase-valid, so Firebase drops them). */
    @Implements(FirebaseAnalytics::class)
    class LoggedEvents {
        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            names += name
            // Only the string array under the params key is read. The download test expects the
            // trace's arguments there in order, null included.
            params?.let { sent += it.getStringArray("params")!!.toList() }
        }

        companion object {
            /**
             * The lists live in the companion and outlast each test, so a test clears names before
             * it starts tracking.
             */
            val names = mutableListOf<String>()
            val sent = mutableListOf<String?>()
        }
    }

    @Test
    fun screenViewReachesTheFirebaseTracker() {
        val app = RuntimeEnvironment.getApplication()
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(app)
        LoggedEvents.names.clear()
        val analytics = CompositeAnalytics(listOf(FirebaseAnalyticsTracker(app)))
        analytics.trackScreen(Screen.LOCAL_NAVI_LIBRARY)
        // The settings screen is tracked too, yet only one name is expected, so that screen must
        // send no Firebase event.
        analytics.trackScreen(Screen.SETTINGS)
        assertEquals(listOf("新聞を選ぶ"), LoggedEvents.names)
    }

    @Test
    fun downloadTraceSendsItsArgumentsAsParams() {
        val app = RuntimeEnvironment.getApplication()
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(app)
        LoggedEvents.names.clear()
        CompositeAnalytics(listOf(FirebaseAnalyticsTracker(app))).trackDownload(Analytics.DownloadEvent.AUTODOWNLOAD_STOP, "id 7", null)
        assertEquals(listOf("自動DL停止"), LoggedEvents.names)
        assertEquals(listOf("id 7", null), LoggedEvents.sent)
    }
}
