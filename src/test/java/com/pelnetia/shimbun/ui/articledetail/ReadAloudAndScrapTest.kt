/*
 * Opens an article page of TextArticleActivity against two servers and checks read aloud and scrap
 * for a paid user and a free user. The stub Java server runs as a child process on a free port
 * with its own copy of users.tsv and server.properties. The voice API is a MockWebServer, whose
 * recorded requests show what text was sent. openArticleAs points the apiV1 and apiVoice Retrofit
 * definitions at these servers, logs in, installs a two-article edition and waits until article a1
 * is shown with a read-aloud plan ready. tearDown stops Koin, kills the stub process, shuts down
 * the voice server and deletes the copied data.
 */
package com.pelnetia.shimbun.ui.articledetail

import testing.idleUntil
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import app.articledetail.ArticleDetailFragment
import app.articledetail.TextToSpeechViewModel
import app.audio.AudioFocusHelper
import app.data.local.LocalDataStore
import app.di.createRetrofit
import app.repository.LoginServiceRepository
import com.pelnetia.shimbun.ShimbunApplication
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.textarticle.TextArticleActivity
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import retrofit2.Retrofit
import testing.article
import testing.installEdition
import testing.onlineEnvironment

// Read aloud and scrap from an article page: the web API is stubs/Server.java (on a copy of its data), the voice
// API a loopback MockWebServer that answers as the stub does, so the text it is sent can be read back.
@RunWith(RobolectricTestRunner::class)
@Config(application = ShimbunApplication::class)
class ReadAloudAndScrapTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Opening and closing a ServerSocket on port 0 picks a free port for the stub.
     */
    private val port = ServerSocket(0).use { it.localPort }
    private val data = Files.createTempDirectory("stub").toFile()
    private val voice = MockWebServer()
    /**
     * The data is copied into a temporary directory, so the scraps the stub writes land there and
     * tests read them from data.
     */
    private val server = File("stubs/data").let { src ->
        listOf("users.tsv", "server.properties").forEach { File(src, it).copyTo(File(data, it)) }
        // Starts the stub with the running JDK's java on the source file and blocks until its
        // first output line, so tests begin only after it has printed. stderr is merged, so an
        // error line also ends that wait.
        ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path, "stubs/Server.java", "$port", data.path)
            .redirectErrorStream(true).start().also { it.inputStream.bufferedReader().readLine() }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.destroy()
        voice.shutdown()
        data.deleteRecursively()
    }


    private lateinit var activity: TextArticleActivity
    /**
     * Getters, so each use looks up the fragments as they are at that moment, after activity has
     * been assigned.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    private val pager get() = host.childFragmentManager.fragments.filterIsInstance<ArticleDetailPagerFragment>().first()

    /** Logs [login] in on the stub and opens article a1 (of a1, a2) with its text shown. */
    private fun openArticleAs(login: String) {
        onlineEnvironment(app)
        // Replaces the two Retrofit definitions, so web API calls go to the local stub and voice
        // calls go to the MockWebServer.
        loadKoinModules(module {
            factory<Retrofit>(named("apiV1")) { "http://127.0.0.1:$port/api/v1/".createRetrofit(get(named("okhttp")), get()) }
            factory<Retrofit>(named("apiVoice")) { voice.url("/voice/").toString().createRetrofit(get(named("longTimeoutOkhttp")), get()) }
        })
        runBlocking { GlobalContext.get().get<LoginServiceRepository>().login(login, login.substringBefore('@') + "-pass", false) }
        installEdition(app, "Front" to article("a1", "Rain", "Wet streets.") + article("a2", "Snow", "Cold."))
        // Tells ShadowMediaPlayer that Play.mp3 in filesDir lasts 500 ms and prepares with no
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("${app.filesDir.path}/Play.mp3"), ShadowMediaPlayer.MediaInfo(500, 0))
        activity = Robolectric.buildActivity(TextArticleActivity::class.java, Intent(app, TextArticleActivity::class.java)
            .putExtra("bundle_article_id", "a1")).setup().get()
        val viewModel by activity.viewModel<TextToSpeechViewModel>()
        // Waits for three things: the pager view, a read-aloud plan in the activity's
        // TextToSpeechViewModel, and a page fragment showing a1.
        idleUntil { activity.findViewById<View>(R.id.article_detail_pager) != null && viewModel.currentPlan != null &&
            pager.childFragmentManager.fragments.filterIsInstance<ArticleDetailFragment>().any { it.articleSource.articleId == "a1" } }
    }

    /**
     * Returns null until a dialog with that tag has been added, which lets idleUntil poll for it.
     */
    private fun dialog(fm: FragmentManager, tag: String) = fm.findFragmentByTag(tag) as DialogFragment?

    private fun FragmentManager.clickPositive(tag: String) =
        (dialog(this, tag)!!.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun fullUserHearsTheArticleTextAfterTheFirstUseAlertAndAPageChangeStopsIt() {
        openArticleAs("paid@example.com")
        // Queues the one voice answer before the tap. The test expects no request until the alert
        // is accepted.
        voice.enqueue(MockResponse().setBody("""{"voice_data":"UklGRiQAAABXQVZFZm10IA==","message":"ok"}"""))
        shadowOf(activity).clickMenuItem(R.id.menu_text_to_speech)
        idleUntil { dialog(host.childFragmentManager, "MessageDialogFragment") != null }
        assertEquals(0, voice.requestCount) // the first tap only shows the alert
        host.childFragmentManager.clickPositive("MessageDialogFragment")
        val player = GlobalContext.get().get<AudioFocusHelper>().player
        idleUntil { player.isPlaying() && pager.binding.pauseButton.visibility == View.VISIBLE }
        // takeRequest returns the first recorded request. Its form body holds a1's text, Wet
        // streets., URL-encoded.
        val request = voice.takeRequest()
        assertEquals("text=Wet%20streets.", request.body.readUtf8())
        assertEquals("Basic bG9jYWw6bG9jYWw=", request.getHeader("Authorization")) // local:local from the remote config defaults
        assertTrue(player.isPlaying())
        assertEquals(View.VISIBLE, pager.binding.playerLayout.visibility)

        // Moving the ViewPager to a2 is expected to hide the player and stop playback.
        activity.findViewById<ViewPager>(R.id.article_detail_pager)!!.currentItem = 1
        idleUntil { pager.binding.playerLayout.visibility != View.VISIBLE }
        assertFalse(player.isPlaying())
    }

    @Test
    fun userWithoutTheRightsGetsThePremiumAndScrapPaywalls() {
        // The free user is expected to get the premium dialog for read aloud and the scrap
        // paywall. Nothing should reach the voice API, and the stub should write no scraps
        // directory.
        openArticleAs("free@example.com")
        shadowOf(activity).clickMenuItem(R.id.menu_text_to_speech)
        idleUntil { dialog(host.childFragmentManager, "CommonMessageWithImageDialogFragment") != null }
        assertNotNull(dialog(host.childFragmentManager, "CommonMessageWithImageDialogFragment"))
        shadowOf(activity).clickMenuItem(R.id.menu_scrap)
        idleUntil { dialog(host.childFragmentManager, "ScrapPaywallDialogFragment") != null }
        assertNotNull(dialog(host.childFragmentManager, "ScrapPaywallDialogFragment"))
        assertEquals(0, voice.requestCount)
        assertFalse(File(data, "scraps").exists())
    }

    @Test
    fun scrapIsRecordedAndWriteMemoOpensTheMemoPage() {
        openArticleAs("paid@example.com")
        shadowOf(activity).clickMenuItem(R.id.menu_scrap)
        // The scrap result dialog lives in the pager's child fragment manager, not in the host's
        // where the other dialogs are found.
        val pages = pager.childFragmentManager
        idleUntil { dialog(pages, "MessageDialogFragment") != null }
        // The stub records each scrap as the article id and a newline, in a file named after the
        // login.
        assertEquals("a1\n", File(data, "scraps/paid@example.com.txt").readText())
        assertEquals(app.getString(R.string.message_scrap_success), dialog(pages, "MessageDialogFragment")!!.requireDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        pages.clickPositive("MessageDialogFragment")
        // Accepting the result dialog is expected to open the memo page of the scrapbook for a1 in
        // the web view destination.
        idleUntil { host.navController.currentDestination?.id == R.id.webViewFragmentOnTextArticle }
        assertEquals("https://digital.news.example/member_scrapbook/detail.html?mode=memo&aid=a1",
            host.navController.currentBackStackEntry!!.arguments!!.getString("url"))
    }

    @Test
    fun scrapOnAnExpiredSessionLogsOutAndOpensTheLogin() {
        openArticleAs("paid@example.com")
        // Overwrites the session cookie for the stub's origin with a value the stub does not
        // accept, so the scrap request fails as it would on an expired session.
        CookieManager.getInstance().setCookie("http://127.0.0.1:$port/", "AID_SESS=expired; Path=/")
        shadowOf(activity).clickMenuItem(R.id.menu_scrap)
        val pages = pager.childFragmentManager
        idleUntil { dialog(pages, "MessageDialogFragment") != null }
        // After the failed scrap, the stored user is expected to be logged out to non_member
        // before the dialog is dismissed.
        assertEquals("non_member", runBlocking { GlobalContext.get().get<LocalDataStore>().getUserInfo().memberType })
        pages.clickPositive("MessageDialogFragment")
        var started: Intent? = null
        // Polls for the next started activity and keeps the intent when one appears.
        // nextStartedActivity consumes the intent, so it has to be saved on the same check.
        idleUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        // The login screen is started through a navigation deep link, whose last destination id is
        // expected to be loginFragment.
        assertEquals(R.id.loginFragment, started!!.getIntArrayExtra(NavController.KEY_DEEP_LINK_IDS)!!.last())
    }
}
