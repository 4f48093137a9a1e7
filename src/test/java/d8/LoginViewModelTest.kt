/*
 * Exercises LoginViewModel and LoginServiceRepository against a MockWebServer on a random loopback
 * port. answer queues each expected response, with a JSON body and any Set-Cookie headers. The
 * cookies pass through PersistentCookieJar into the CookieManager that the store reads.
 * MockWebServer serves queued responses in order, so each test queues one answer per call it
 * triggers. It reads the recorded requests with takeRequest in that same order.
 */
package d8

import android.os.Looper
import android.webkit.CookieManager
import app.analytics.LoginRepository
import app.data.api.RemoteSource
import app.data.local.AppStatus
import app.data.local.CookieStore
import app.domain.ViewerType
import app.nav.ConfigHolder
import app.network.PersistentCookieJar
import app.navargs.AppLifecycleViewModel
import app.repository.LoginServiceRepository
import app.repository.autoLoginJob
import app.repository.autoLoginSucceeded
import app.session.Failure
import java.net.InetAddress
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import testing.inMemoryLocalDataStore
import testing.onlineEnvironment

// The server answers as stubs/Server.java does; cookies go through the app's cookie jar into the WebView CookieManager.
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system choose a free port, and the base URL below uses the chosen one.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val cookies = CookieStore(CookieManager.getInstance().apply { removeAllCookies(null) })
    private val store = inMemoryLocalDataStore(context, cookies)
    private val env = onlineEnvironment(context)
    private val remote = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.port}/api/v1/")
        .client(OkHttpClient.Builder().cookieJar(PersistentCookieJar(cookies)).build())
        .addConverterFactory(MoshiConverterFactory.create(ConfigHolder.config)).build().create(RemoteSource::class.java)
    private val repository = LoginServiceRepository(remote, store, env, LoginRepository(store))
    private val viewModel = LoginViewModel(repository, store)

    /**
     * Each setCookies string becomes its own Set-Cookie header, so two strings give two headers on
     * one response.
     */
    private fun answer(json: String, vararg setCookies: String) = server.enqueue(MockResponse().setBody(json)
        .apply { setCookies.forEach { addHeader("Set-Cookie", it) } })

    /**
     * Idles the main looper first, so work posted there has updated loginStatus before it is read.
     */
    private fun loginStatus(): Failure? {
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.loginStatus.value?.take()
    }

    /**
     * A member with right 1 on both SM and SC. The first test checks that this answer stores
     * paid_member and a scrap right of ViewerType.FULL.
     */
    private val paidMember = """{"status":"ok","current_member_type":"paid_member","current_mode":"normal","login_type":"normal",""" +
        """"current_member_name":"Paid Reader","access":[{"function":"SM","right":1},{"function":"SC","right":1}]}"""

    /**
     * Queues the paid answer with a session cookie and a member-type cookie, then logs in with the
     * third argument true. After that login, the first test finds the saved password.
     */
    private fun logInPaidMember() = runBlocking {
        answer(paidMember, "AID_SESS=s1; Path=/", "sc_mp=paid_member; Path=/")
        viewModel.login("paid@example.com", "paid-pass", true)
    }

    /**
     * autoLoginJob is top-level state shared by all tests, so it is cleared to keep one test's job
     * from reaching the next.
     */
    @After
    fun stop() {
        autoLoginJob = null
        server.shutdown()
    }

    @Test
    fun loginStoresTheMemberAndItsSavedCredentials() = runBlocking {
        logInPaidMember()
        assertEquals(Failure.AutoLoginFailure, loginStatus())
        // The form is URL-encoded, so the at sign travels as %40, and a manual login sends
        // action=normal.
        val form = server.takeRequest().body.readUtf8()
        assertTrue(form, form.contains("login_id=paid%40example.com&password=paid-pass&action=normal"))
        val user = store.getUserInfo()
        assertEquals("paid_member", user.memberType)
        assertEquals(ViewerType.FULL, user.accessScrapRight)
        // The AID_SESS cookie from the answer reached the CookieManager through the cookie jar.
        assertTrue(store.hasSessionCookie())
        viewModel.loadSavedCredentials()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("paid-pass", viewModel.savedCredentials.value!!.password)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() = runBlocking {
        // An ng status carries the server's message, which becomes a MessageFailure. The answer
        // sets no cookie, so no session exists afterwards.
        answer("""{"status":"ng","error":"E00_00_01","message":"Wrong login id or password."}""")
        viewModel.login("paid@example.com", "nope", false)
        assertEquals(Failure.MessageFailure(message = "Wrong login id or password."), loginStatus())
        assertEquals("non_member", store.getUserInfo().memberType)
        assertFalse(store.hasSessionCookie())
    }

    @Test
    fun logoutReturnsToTheNonMember() = runBlocking {
        logInPaidMember()
        // Max-Age=0 deletes AID_SESS, so hasSessionCookie turns false after the logout.
        answer("""{"status":"ok","current_member_type":"non_member","current_mode":"normal","login_type":"none","access":[]}""",
            "AID_SESS=; Path=/; Max-Age=0")
        repository.logout()
        // The login request was recorded first and the logout second; each path ends with its
        // action name.
        assertTrue(server.takeRequest().path!!.endsWith("login") && server.takeRequest().path!!.endsWith("logout"))
        assertEquals("non_member", store.getUserInfo().memberType)
        assertFalse(store.hasSessionCookie())
    }

    @Test
    fun foregroundLogsInAgainWhenTheCookieIsGone() {
        logInPaidMember()
        // Drops the login request, so the next takeRequest returns the auto-login one.
        server.takeRequest()
        // Clearing the CookieManager removes the session, so onForeground logs in again, sending
        // action=auto.
        CookieManager.getInstance().removeAllCookies(null)
        answer(paidMember, "AID_SESS=s2; Path=/")
        AppLifecycleViewModel(repository, store, AppStatus()).onForeground()
        // Advances the main looper in 10 ms steps until the auto-login job ends. onForeground must
        // have started a job, or the !! throws.
        while (autoLoginJob!!.isActive) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        assertTrue(autoLoginSucceeded)
        assertTrue(server.takeRequest().body.readUtf8().contains("action=auto"))
        assertTrue(store.hasSessionCookie())
    }
}
