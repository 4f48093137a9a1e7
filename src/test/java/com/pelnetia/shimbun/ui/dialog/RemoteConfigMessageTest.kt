/*
 * Boots the real main activity under the application's own setup and checks two things: a launch
 * message dialog appears inside the navigation host, and its link button moves to the web view
 * destination. Preferences are written first so that the start sequence skips its prompts. The
 * test then waits for the dialog, reads its title and link texts, clicks the link and reads the
 * url argument of the new destination.
 */
package com.pelnetia.shimbun.ui.dialog

import testing.idleUntil
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.pelnetia.shimbun.ShimbunApplication
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The remote-config launch message from the app's start: shown over the library, its link opens the web view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShimbunApplication::class)
class RemoteConfigMessageTest {
    /**
     * Stops the Koin context that the application started, so the next test can start its own.
     */
    @After
    fun tearDown() = stopKoin()


    @Test
    fun launchMessageShowsOverTheLibraryAndItsLinkOpensTheWebView() {
        // a returning user who has already been asked for the notification permission
        RuntimeEnvironment.getApplication().getSharedPreferences("app-preference", 0).edit()
            .putString("key_terms_version", "1.0").putBoolean("key_first_booted", true)
            .putBoolean("key_first_post_notifications_permission_shown", true).commit()
        // setup() takes the activity through create, start, resume and visible, so the start
        // sequence begins here.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_root) as NavHostFragment
        // A lambda rather than a value, because the dialog fragment is added to the host's child
        // manager some time after launch and must be looked up afresh on each poll.
        val message = { host.childFragmentManager.findFragmentByTag("RemoteConfigMessagingDialogFragment") as DialogFragment? }
        // The wait is on the dialog and not just the fragment, because the fragment can exist
        // before its dialog has been created.
        idleUntil { message()?.dialog != null }
        val dialog = message()!!.requireDialog()
        assertEquals("お知らせ", dialog.findViewById<TextView>(R.id.text_title)!!.text.toString())
        assertEquals("詳しく見る", dialog.findViewById<TextView>(R.id.button_link)!!.text.toString())
        dialog.findViewById<View>(R.id.button_link)!!.performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.webViewFragment }
        // The link hands its target to the web view destination as the url argument.
        assertEquals("http://127.0.0.1:8080/", host.navController.currentBackStackEntry!!.arguments!!.getString("url"))
    }
}
