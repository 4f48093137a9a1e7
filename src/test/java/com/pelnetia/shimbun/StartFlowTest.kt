/*
 * Drives the app's start inside Robolectric with the real ShimbunApplication, so each test reads
 * the Koin graph that start builds through GlobalContext. Each test builds MainActivity, finds the
 * NavHostFragment under nav_host_root and waits with idleUntil until navigation reaches the
 * expected destination before it asserts. openLibrary writes the preferences of a returning user,
 * so the terms and the walkthrough are skipped, and the drawer, member and paywall tests start
 * from there. tearDown stops Koin after every test, so the next test's application start can
 * register it again.
 */
package com.pelnetia.shimbun

import testing.idleUntil
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.data.local.LocalDataStore
import app.viewer2.ViewerFragment as ViewerDelegateFragment
import com.google.android.material.navigation.NavigationView
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.MainActivity
import com.pelnetia.shimbun.ui.library.TalbetixLibraryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.sampleServer
import kotlinx.coroutines.runBlocking
import util.digestOf

/** The app's start through ShimbunApplication and MainActivity, as a launch runs it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShimbunApplication::class)
class StartFlowTest {
    /**
     * Runs after every test, a failed one included, because the application start of each test
     * leaves a global Koin context behind.
     */
    @After
    fun tearDown() {
        stopKoin()
    }


    /**
     * Reads Koin's internal instance registry, hence the opt-in. distinct drops a definition that
     * the registry holds under several keys, so each one is resolved once. A definition whose
     * dependencies cannot be built makes get throw, and that fails the test.
     */
    @OptIn(KoinInternalApi::class)
    @Test
    fun everyKoinDefinitionResolves() {
        val koin = GlobalContext.get()
        for (definition in koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()) {
            koin.get<Any>(definition.primaryType, definition.qualifier)
        }
    }

    /**
     * A fresh install writes no preferences, so the terms dialog appears by itself in the nav
     * host's child fragment manager.
     */
    @Test
    fun firstRunShowsTermsAndAgreeingLeadsToTheWalkthroughWhoseLoginButtonOpensLogin() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_root) as NavHostFragment
        // A lambda and not a value, because the dialog fragment is added only after the activity
        // starts and has to be looked up again on each poll.
        val terms = { host.childFragmentManager.findFragmentByTag("TermsDialogFragment") as DialogFragment? }
        idleUntil { terms() != null }
        terms()!!.dialog!!.findViewById<View>(R.id.button_start)!!.performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.walkThroughTutorialFragment }
        assertEquals(R.id.walkThroughTutorialFragment, host.navController.currentDestination?.id)
        activity.findViewById<View>(R.id.button_walk_through_login)!!.performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.walkthroughLoginFragment }
        assertEquals(R.id.walkthroughLoginFragment, host.navController.currentDestination?.id)
    }

    /** A returning user's start: MainActivity on the library. */
    private fun openLibrary(): Pair<MainActivity, NavHostFragment> {
        // Writes the terms version and first-boot flag of a returning user. It uses commit rather
        // than apply so the values are stored before MainActivity reads them. Mode 0 is
        // MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences("app-preference", 0).edit()
            .putString("key_terms_version", "1.0").putBoolean("key_first_booted", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_root) as NavHostFragment
        // Callers start only once navigation has settled on the library.
        idleUntil { host.navController.currentDestination?.id == R.id.libraryFragment }
        return activity to host
    }

    @Test
    fun aReturningUserLandsOnTheLibrary() {
        val (_, host) = openLibrary()
        assertEquals(R.id.libraryFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun backFromAScreenOfTheDrawerReturnsToTheLibrary() {
        val (activity, host) = openLibrary()
        // performIdentifierAction runs the drawer's selection handling as a tap on the Settings
        // item would, without opening the drawer.
        activity.findViewById<NavigationView>(R.id.navigation_view)!!.menu.performIdentifierAction(R.id.nav_settings, 0)
        idleUntil { host.navController.currentDestination?.id == R.id.settingsFragment }
        // System back through the dispatcher. The assertions need it to pop settings back to the
        // library and not to finish the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { host.navController.currentDestination?.id == R.id.libraryFragment }
        assertEquals(R.id.libraryFragment, host.navController.currentDestination?.id)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aMembersLoginItemShowsTheTermsOfUse() {
        // The store comes from the Koin graph that the application has already started, so
        // MainActivity will read this same user.
        val store = GlobalContext.get().get<LocalDataStore>()
        // Stores a paid member under the digest of an address before the activity opens. copy
        // keeps the rest of the current user info unchanged.
        runBlocking { store.updateUserInfo(digestOf("paid@example.com"), store.getUserInfo().copy(memberType = "paid_member")) }
        val (activity, host) = openLibrary()
        // The drawer item's target depends on the member type, so the test waits until the
        // activity's state has picked up the paid member.
        idleUntil { activity.viewModel.stateLiveData.value?.memberType == "paid_member" }
        activity.findViewById<NavigationView>(R.id.navigation_view)!!.menu.performIdentifierAction(R.id.nav_login_or_termsofservice, 0)
        idleUntil { host.navController.currentDestination?.id == R.id.webViewFragment }
        assertEquals("https://digital.news.example/info/guide/index09_02.html",
            host.navController.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    /** A guest's paper opens the paywall; its sample button opens the viewer on the sample the app's server setting serves, page 1 drawn. */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    fun theGuestsPaywallOpensTheSampleEditionOnPageOne() {
        // The sample server is started before the activity, and the finally block stops it even
        // when an assertion fails.
        val server = sampleServer()
        try {
            val (activity, host) = openLibrary()
            // Looked up again on each poll because the list fills asynchronously. The view holder
            // stays null until position 1 is laid out.
            val list = { activity.findViewById<RecyclerView>(R.id.list)?.findViewHolderForAdapterPosition(1) }
            idleUntil { list() != null }
            list()!!.itemView.performClick() // the first paper, below the banner
            // The library is the nav host's primary navigation fragment. The paywall dialog is
            // added to the library's child fragment manager, not to the host's.
            val library = host.childFragmentManager.primaryNavigationFragment as TalbetixLibraryFragment
            idleUntil { library.childFragmentManager.findFragmentByTag("ViewerPaywallDialogFragment") != null }
            (library.childFragmentManager.findFragmentByTag("ViewerPaywallDialogFragment") as DialogFragment)
                .requireDialog().findViewById<View>(R.id.button_open_sample)!!.performClick()
            // Hands the viewer intent started by the sample button to the sample server's
            // openViewer. The next line expects the viewer fragment's instance to be set after
            // that call.
            server.openViewer(shadowOf(activity).nextStartedActivity)
            val view = ViewerDelegateFragment.instance!!.viewerView!!
            // Comparing one list gives a single failure message that shows all three values: the
            // magazine id, the page number and whether that page has loaded.
            assertEquals(listOf("SAMPLE", 1, true), listOf(view.magazineId, view.currentPageNumber, view.currentPage.isLoaded))
        } finally {
            server.stop()
        }
    }
}
