/*
 * Tests WebViewFragment inside a bare FragmentActivity with its own Koin graph. The graph holds a
 * LoginServiceRepository over a Retrofit RemoteSource, an in-memory data store and an online
 * environment. The OkHttp cookie jar writes into the WebView CookieManager. Each test adds the
 * fragment with a url argument and feeds links to the WebView's client through follow; its result
 * tells whether the fragment took the link over. Only the logout test starts stubs/Server.java, on
 * the port picked at construction, and the After method stops it.
 */
package com.pelnetia.shimbun.ui.web

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.analytics.LoginRepository
import app.data.api.RemoteSource
import app.data.local.AppEnvironment
import app.data.local.AppStatus
import app.data.local.CookieStore
import app.nav.ConfigHolder
import app.network.PersistentCookieJar
import app.repository.LoginServiceRepository
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import webview.WebViewViewModel

// The in-app web view; its native logout goes to stubs/Server.java (started only by the logout test).
@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Binding port 0 lets the system choose a free port. The socket is closed at once and only its
     * number is kept for the server and every URL.
     */
    private val port = ServerSocket(0).use { it.localPort }
    /**
     * Cookies are cleared first, so no session left from another test affects login state.
     */
    private val cookies = CookieStore(CookieManager.getInstance().apply { removeAllCookies(null) })
    private val store = inMemoryLocalDataStore(context, cookies)
    private val env = onlineEnvironment(context)
    private val remote = Retrofit.Builder().baseUrl("http://127.0.0.1:$port/api/v1/")
        .client(OkHttpClient.Builder().cookieJar(PersistentCookieJar(cookies)).build())
        .addConverterFactory(MoshiConverterFactory.create(ConfigHolder.config)).build().create(RemoteSource::class.java)
    /**
     * The repository and the fragment's view model share one store and cookie jar, so the session
     * logged in here is the one the fragment later logs out.
     */
    private val repository = LoginServiceRepository(remote, store, env, LoginRepository(store))
    private var server: Process? = null
    /**
     * The theme is set before setup, so the activity is created with the app's theme.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.Theme_Shimbun) }.setup().get()

    /**
     * startKoin runs in the constructor, before any fragment asks Koin for its view model. The
     * factory hands each WebViewViewModel the test's repository.
     */
    init {
        startKoin { modules(module {
            single { AppStatus() }
            single<AppEnvironment> { env }
            single { CompositeAnalytics(emptyList()) }
            viewModel { WebViewViewModel(repository) }
        }) }
    }

    @After
    fun stop() {
        stopKoin()
        // Only the logout test sets server; in the other tests it stays null and nothing is
        // destroyed.
        server?.destroy()
    }

    /**
     * commitNow attaches the fragment synchronously, so its view and WebView exist on return.
     */
    private fun open(url: String): WebView {
        val f = WebViewFragment().apply { arguments = bundleOf("url" to url) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        return f.requireView().findViewById<WebView>(R.id.web_view)!!
    }

    /**
     * The two-argument shouldOverrideUrlLoading is deprecated, hence the suppression. A true
     * result means the client handled the link itself.
     */
    @Suppress("DEPRECATION")
    private fun WebView.follow(url: String) = shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, url)

    @Test
    fun loadsItsUrlAndHandsMailAndStoreLinksToOtherApps() {
        val web = open("http://127.0.0.1:$port/help.html")
        assertEquals("http://127.0.0.1:$port/help.html", shadowOf(web).lastLoadedUrl)
        assertFalse(web.follow("http://127.0.0.1:$port/next.html")) // an ordinary page stays in the web view
        // mailto and market links return true, and each starts one activity: SENDTO for mail and
        // VIEW for the store, with the link as its data.
        assertTrue(web.follow("mailto:desk@news.example"))
        shadowOf(context).nextStartedActivity.run { assertEquals(Intent.ACTION_SENDTO to "mailto:desk@news.example", action to dataString) }
        assertTrue(web.follow("market://details?id=com.example.app"))
        shadowOf(context).nextStartedActivity.run { assertEquals(Intent.ACTION_VIEW to "market://details?id=com.example.app", action to dataString) }
    }

    @Test
    fun webLoginUrlOffersTheNativeLogin() {
        assertFalse(open("http://127.0.0.1:$port/").follow("https://web.news.example/login/")) // the web login page still loads
        // Idling the main looper lets the posted dialog transaction run before the fragment
        // manager is searched by tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("MessageDialogFragment") is DialogFragment)
    }

    @Test
    fun webLogoutUrlLogsOutNativelyAndOpensTheLibrary() {
        // The JDK's own java binary runs the single source file directly. Reading one line blocks
        // until the server prints its first output, which is taken as the sign that it is ready.
        server = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path, "stubs/Server.java", "$port")
            .redirectErrorStream(true).start().also { it.inputStream.bufferedReader().readLine() }
        // Logging in first makes memberType paid_member, so the later non_member shows that the
        // logout ran.
        runBlocking { repository.login("paid@example.com", "paid-pass", false) }
        assertEquals("paid_member", runBlocking { store.getUserInfo().memberType })
        // Unlike the login link, the logout link returns true: the page does not load, and a
        // confirmation dialog is shown.
        assertTrue(open("http://127.0.0.1:$port/").follow("https://web.news.example/logout/"))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("MessageDialogFragment") as DialogFragment
        (dialog.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var started: Intent? = null
        // Polls up to 500 times, 10 ms apart, idling the main looper each time. The activity start
        // comes only after the logout has reached the server and returned.
        repeat(500) { if (started == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); started = shadowOf(context).nextStartedActivity } }
        // the root graph, whose start destination is the library
        assertEquals(R.id.nav_graph_root, started!!.getIntArrayExtra(NavController.KEY_DEEP_LINK_IDS)!!.last())
        // The store is read after the activity start, so it holds what the logout left.
        assertEquals("non_member", runBlocking { store.getUserInfo().memberType })
    }
}
