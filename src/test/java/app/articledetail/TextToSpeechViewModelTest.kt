/*
 * Exercises TextToSpeechViewModel against a MockWebServer standing in for the voice API. The view
 * model sends the article text, receives audio and plays it through MediaPlayerAudioPlayer, taking
 * focus via AudioFocusHelper. The fixtures build both repositories over the same server and an
 * in-memory store. Dispatchers.Unconfined runs the coroutine work on the calling thread. Each test
 * clicks the toolbox button and checks the PlayerVisibility states, the request sent, focus
 * handling, or the dialog and error LiveData.
 */
package app.articledetail

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import app.analytics.LoginRepository
import app.audio.AudioFocusHelper
import app.audio.MediaPlayerAudioPlayer
import app.config.PromotionConfig
import app.data.api.RemoteSource
import app.data.cache.CacheSource
import app.domain.ViewPermission
import app.domain.ViewerType
import app.nav.ConfigHolder
import app.repository.LoginServiceRepository
import app.repository.VoiceRepository
import app.session.Failure
import app.settings.model.ArticleBody
import app.settings.model.ArticleDetail
import app.settings.model.ArticleDetailMain
import app.viewer.PlayerVisibility
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.model.VoiceAuthInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File
import util.digestOf
import testing.onlineEnvironment
import testing.inMemoryLocalDataStore

// The voice API answers as stubs/Server.java does: {"voice_data": base64 WAV, "message": "ok"}.
@RunWith(RobolectricTestRunner::class)
class TextToSpeechViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val store = inMemoryLocalDataStore(context)
    private val env = onlineEnvironment(context)
    private val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
        .addConverterFactory(MoshiConverterFactory.create(ConfigHolder.config)).build()
    /**
     * Only the voice credentials carry data. getMessagingLaunchInfo throws, so any call to it
     * fails the test.
     */
    private val config = object : PromotionConfig {
        override fun fetchConfig(completed: () -> Unit) = Unit
        override fun getTopPromotionInfo() = null
        override fun getVoiceAuthInfo() = VoiceAuthInfo("id", "pw")
        override fun getMessagingLaunchInfo() = throw UnsupportedOperationException()
    }
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val focus = AudioFocusHelper(MediaPlayerAudioPlayer(), audioManager)
    private val viewModel = TextToSpeechViewModel(
        VoiceRepository(retrofit.create(CacheSource::class.java), env, config),
        LoginServiceRepository(retrofit.create(RemoteSource::class.java), store, env, LoginRepository(store)),
        CompositeAnalytics(emptyList()), store, focus, Dispatchers.Unconfined,
    ).apply { store.isVoiceAlertShown = true }
    private val dir = File(context.cacheDir, "voice").path
    /**
     * The single text body "Hello" becomes the form body "text=Hello" asserted in the first test.
     * The permission is simply the first enum entry.
     */
    private val article = ArticleDetail("A1", "E1", ArticleDetailMain("Title", images = emptyList(), movies = emptyList(), memmei = "1",
        isDatetimeVisible = false), listOf(ArticleBody.ArticleBodyText("Hello")), emptyList(), ViewPermission.entries.first())
    /**
     * Every PlayerVisibility the view model emits is appended here in order, across the whole
     * test.
     */
    private val states = mutableListOf<PlayerVisibility>()

    @After
    fun stop() = server.shutdown()

    /**
     * observeForever needs no lifecycle owner, so each status change is recorded. The loop then
     * waits up to 10 seconds, idling the main looper and sleeping 10 ms, until the wanted state
     * appears. A timeout is not an error here; the assertions that follow catch it.
     */
    private fun readAloud(until: PlayerVisibility) {
        viewModel.status.observeForever { states += it.value }
        viewModel.onClickToolboxTextToSpeech(dir, article)
        val end = System.currentTimeMillis() + 10_000
        while (until !in states && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun fullUserHearsTheArticleText() {
        // The plan is set directly with the FULL text-to-speech right, so no login is needed
        // before reading aloud.
        viewModel.currentPlan = runBlocking { store.getUserInfo() }.copy(accessTextToSpeechRight = ViewerType.FULL)
        // ShadowMediaPlayer needs media info for the path it is given. The file is registered as
        // 500 ms long with no preparation delay, so playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("$dir/Play.mp3"), ShadowMediaPlayer.MediaInfo(500, 0))
        // The voice_data field carries a short base64 payload, the shape the voice API returns.
        server.enqueue(MockResponse().setBody("""{"voice_data":"UklGRiQAAABXQVZFZm10IA==","message":"ok"}"""))
        readAloud(PlayerVisibility.PAUSE)
        // The article text is sent as a form-encoded body.
        assertEquals("text=Hello", server.takeRequest().body.readUtf8())
        assertEquals(PlayerVisibility.PAUSE, states.last())
        // The focus request must ask for AUDIOFOCUS_GAIN, and the player must be playing once the
        // PAUSE state (the button offered during playback) is reached.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audioManager).lastAudioFocusRequest.durationHint)
        assertTrue(focus.player.isPlaying())
        viewModel.stop()
        // focus is given up with the listener it was taken with, or the system keeps it held
        assertSame(shadowOf(audioManager).lastAudioFocusRequest.listener,
            shadowOf(audioManager).lastAbandonedAudioFocusRequest.onAudioFocusChangeListener)
    }

    @Test
    fun userWithoutTheRightGetsThePremiumDialog() {
        // A paid user with only the SAMPLE right is stored, and loadLastLoginUser copies it into
        // the view model before the click.
        runBlocking {
            store.updateUserInfo(digestOf("reader"), store.getUserInfo().copy(loginId = "reader", memberType = "paid_member", accessTextToSpeechRight = ViewerType.SAMPLE))
            viewModel.loadLastLoginUser()
        }
        viewModel.onClickToolboxTextToSpeech(dir, article)
        // With the SAMPLE right the click raises the premium event at once, without idling. The
        // zero request count shows no voice request was sent.
        assertEquals(Unit, viewModel.premiumRequired.value?.take())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun errorAnswerReachesTheErrorBranch() {
        var failure: Failure? = null
        viewModel.error.observeForever { failure = it.value }
        // The error answer carries a 401 status. The test expects its message field to reach the
        // error LiveData as a MessageFailure.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"status":"ng","error":"E01_00_01","message":"Unauthorized."}"""))
        readAloud(PlayerVisibility.STOP)
        assertEquals(PlayerVisibility.STOP, states.last())
        assertEquals(Failure.MessageFailure("Unauthorized."), failure)
    }
}
