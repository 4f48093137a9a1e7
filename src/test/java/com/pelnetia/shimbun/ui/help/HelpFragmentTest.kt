/*
 * Checks the help screen in two setups. The first adds the help fragment to a bare activity with a
 * hand-made Koin module whose view model reads a helper-built store. It then polls the list until
 * the row with the personal-setting summary turns disabled. The second boots the real main
 * activity on the app's own graph, waits for the library, navigates to help, clicks the
 * version-info row and waits for that destination. Both tests find rows by the text of their
 * summary view, so every row must be laid out, which the tall screen qualifier gives.
 */
package com.pelnetia.shimbun.ui.help

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.pelnetia.shimbun.ShimbunApplication
import com.pelnetia.shimbun.ui.MainActivity
import org.junit.Assert.assertEquals
import androidx.recyclerview.widget.RecyclerView
import app.help.HelpViewModel
import app.repository.LocalDataStoreHolder
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.inMemoryLocalDataStore

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // every row on screen
class HelpFragmentTest {
    /**
     * Built for each test instance by a helper; only the first test's module reads it.
     */
    private val store = inMemoryLocalDataStore(RuntimeEnvironment.getApplication())

    @After
    fun stop() = stopKoin()

    @Test
    fun aGuestFindsThePersonalSettingRowDisabled() {
        // Koin is started inside this test alone because the other test runs under the app's own
        // application class; the After method stops it for both.
        startKoin { modules(module {
            single { CompositeAnalytics(emptyList()) }
            // A factory, so each fragment that asks for it gets a fresh view model over the shared
            // store.
            factory { HelpViewModel(LocalDataStoreHolder(store), Dispatchers.IO) }
        }) }
        // The theme is set before setup so the fragment's views inflate with the app's styled
        // attributes.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.Theme_Shimbun) }.setup().get()
        val help = HelpFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, help).commitNow()
        // The fragment's root view is the list itself.
        val list = help.requireView() as RecyclerView
        // Re-read on each poll, since rows can be rebound while the list updates; null when no
        // laid-out row has that summary.
        val personal = { (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.text_summary)?.text == "個人設定" } }
        // the row starts enabled and turns off once the stored guest (non_member) arrives
        for (i in 0 until 300) { shadowOf(Looper.getMainLooper()).idle(); if (personal()?.isEnabled == false) break; Thread.sleep(10) }
        assertFalse(personal()!!.isEnabled)
    }

    @Test
    @Config(application = ShimbunApplication::class)
    fun helpOpensVersionInfo() {
        // A stored terms version and first-boot flag send the start sequence to the main screen
        // rather than the terms or walkthrough steps.
        RuntimeEnvironment.getApplication().getSharedPreferences("app-preference", 0).edit()
            .putString("key_terms_version", "1.0").putBoolean("key_first_booted", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_root) as NavHostFragment
        // Compares the controller's current destination with the given id on each call; it is used
        // by both polling loops below.
        val at = { id: Int -> host.navController.currentDestination?.id == id }
        // Waits until the start sequence has reached the library before navigating on top of it.
        for (i in 0 until 300) { shadowOf(Looper.getMainLooper()).idle(); if (at(R.id.libraryFragment)) break; Thread.sleep(10) }
        host.navController.navigate(R.id.helpFragment)
        shadowOf(Looper.getMainLooper()).idle()
        // The host's primary navigation fragment is the help screen just navigated to, and its
        // root view is the list.
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView() as RecyclerView
        // The label is read from resources so the row is matched in any language; first() throws
        // if no laid-out row shows it.
        val label = activity.getString(R.string.label_help_summary_version_info)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.text_summary)?.text == label }.performClick()
        // The same bounded poll as above: at most 300 idles with 10 ms sleeps.
        for (i in 0 until 300) { shadowOf(Looper.getMainLooper()).idle(); if (at(R.id.versionInfoFragment)) break; Thread.sleep(10) }
        assertEquals(R.id.versionInfoFragment, host.navController.currentDestination?.id)
    }
}
