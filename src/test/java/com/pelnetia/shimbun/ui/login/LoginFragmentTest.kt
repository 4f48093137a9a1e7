/*
 * Drives the login screen against a local mock server. Each test instance starts the server on a
 * free loopback port and builds a Retrofit client whose cookie jar writes into a cookie store over
 * the platform cookie manager. It then starts Koin with a module that gives the login view model
 * that client and a store sharing those cookies. launch puts the fragment into a bare activity,
 * submit fills the form and taps the button, and waitFor polls the main looper until a value
 * appears. The tests check the started activity's deep-link ids, stored preferences, dialog
 * messages and the server's request count.
 */
package com.pelnetia.shimbun.ui.login

import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.analytics.LoginRepository
import app.data.api.RemoteSource
import app.data.local.AppStatus
import app.data.local.CookieStore
import app.data.local.SharedPrefsHolder
import app.nav.ConfigHolder
import app.network.PersistentCookieJar
import app.repository.LoginServiceRepository
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import d8.LoginViewModel
import java.net.InetAddress
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import testing.inMemoryLocalDataStore
import testing.onlineEnvironment

// The server answers as stubs/Server.java does; the screen gets its parts from a test-only Koin module.
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system pick a free port, which is read back through server.port when the
     * base url is built.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * Removes cookies left by earlier runs so that no session carries over between tests.
     */
    private val cookies = CookieStore(CookieManager.getInstance().apply { removeAllCookies(null) })
    /**
     * The store is given the same cookie store as the HTTP client's jar below.
     */
    private val store = inMemoryLocalDataStore(context, cookies)
    /**
     * Requests go to the mock server's api path, and replies are parsed with the app's shared
     * Moshi configuration.
     */
    private val remote = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.port}/api/v1/")
        .client(OkHttpClient.Builder().cookieJar(PersistentCookieJar(cookies)).build())
        .addConverterFactory(MoshiConverterFactory.create(ConfigHolder.config)).build().create(RemoteSource::class.java)
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Property initialisers and init run in declaration order, so the server, client and activity
     * all exist before Koin starts here.
     */
    init {
        startKoin { modules(module {
            single { AppStatus() }
            single { CompositeAnalytics(emptyList()) }
            single { SharedPrefsHolder(context) }
            single { LoginRepository(store) }
            // get() supplies the LoginRepository single declared just above; the view model is
            // built each time the fragment asks for it.
            viewModel { LoginViewModel(LoginServiceRepository(remote, store, onlineEnvironment(context), get()), store) }
        }) }
    }

    @After
    fun stop() {
        stopKoin()
        // Shutting the server down releases its port after each test.
        server.shutdown()
    }

    /**
     * replace rather than add, so a second launch in the same test swaps out the first fragment;
     * commitNow creates the view at once so binding can be read straight away.
     */
    private fun launch(walkthrough: Boolean = false) = LoginFragment().apply { arguments = bundleOf("isWalkthrough" to walkthrough) }
        .also { activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, it).commitNow() }

    /**
     * Up to 500 tries, each advancing the main looper 10 ms and sleeping 5 ms; returns the first
     * non-null value and throws an AssertionError if none appears.
     */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(500) { value()?.let { return it }; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(5) }
        throw AssertionError("nothing came")
    }

    private fun submit(f: LoginFragment, id: String, password: String, save: Boolean) = with(f.binding) {
        emailField.setText(id)
        passwordField.setText(password)
        // The checkbox decides whether the id and password are kept for the next launch, as the
        // first test checks.
        checkBox.isChecked = save
        submitButton.performClick()
    }

    /**
     * Waits for the message dialog, dismisses it at once so that a later call finds only a new
     * one, and returns the message argument the dialog was created with.
     */
    private fun dialogMessage() = waitFor { activity.supportFragmentManager.findFragmentByTag("MessageDialogFragment") as DialogFragment? }
        .also { it.dismissNow() }.requireArguments().getString("message")

    @Test
    fun knownUserLogsInOpensTheLibraryAndIsRestoredNextTime() {
        // The Set-Cookie header carries the session cookie for the jar, and the body is a
        // successful login of a paid member.
        server.enqueue(MockResponse().addHeader("Set-Cookie", "AID_SESS=s1; Path=/").setBody("""{"status":"ok",""" +
            """"current_member_type":"paid_member","current_mode":"normal","login_type":"normal","current_member_name":"Paid Reader","access":[]}"""))
        // Saving is ticked, which the restore check at the end depends on.
        submit(launch(), "paid@example.com", "paid-pass", true)
        // A successful login starts an activity rather than navigating inside this one.
        val intent = waitFor { shadowOf(context).nextStartedActivity }
        // the root graph, whose start destination is the library
        assertEquals(R.id.nav_graph_root, intent.getIntArrayExtra(NavController.KEY_DEEP_LINK_IDS)!!.last())
        // Logging in also marks the first boot as done.
        assertTrue(SharedPrefsHolder(context).sharedPreferences.getBoolean("key_first_booted", false))
        // A second fragment replaces the first in the same activity.
        val again = launch()
        // The password may be filled in after the fragment appears, so an empty field counts as
        // not yet filled and is polled.
        assertEquals("paid-pass", waitFor { again.binding.passwordField.text.toString().ifEmpty { null } })
        assertEquals("paid@example.com", again.binding.emailField.text.toString())
    }

    @Test
    fun emptyIdIsCheckedOnTheFormAndAWrongPasswordShowsTheServersMessage() {
        val f = launch()
        // Outside the walkthrough, the errorText view is hidden.
        assertEquals(View.GONE, f.binding.errorText.visibility)
        submit(f, "ｉｄ", "x", false) // full-width letters are refused by the input filter
        // The form check runs before any request is made. Nothing is queued on the server yet, and
        // the final count of one request shows that this submit made no call.
        assertEquals(context.getString(R.string.message_login_empty_login_id), dialogMessage())
        // A failure reply with status ng, whose message is expected to reach the dialog unchanged.
        server.enqueue(MockResponse().setBody("""{"status":"ng","error":"E00_00_01","message":"Wrong login id or password."}"""))
        submit(f, "paid@example.com", "nope", false)
        assertEquals("Wrong login id or password.", dialogMessage())
        // Only the second submit reached the server.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun walkthroughVariantSkipsLoginToTheLibrary() {
        val f = launch(true)
        assertEquals(View.VISIBLE, f.binding.errorText.visibility)
        // In the walkthrough variant errorText is shown, and tapping it leaves the login screen.
        f.binding.errorText.performClick()
        assertTrue(SharedPrefsHolder(context).sharedPreferences.getBoolean("key_first_booted", false))
        // The same root-graph deep link that a successful login produces.
        assertEquals(R.id.nav_graph_root, shadowOf(context).nextStartedActivity.getIntArrayExtra(NavController.KEY_DEEP_LINK_IDS)!!.last())
    }
}
