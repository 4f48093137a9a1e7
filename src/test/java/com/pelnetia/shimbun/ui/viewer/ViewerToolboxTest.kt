/*
 * Drives the viewer's toolbox for a logged-in reader. openToolboxAs gives the server a user table
 * and marks the device as on Wi-Fi. It then points the named apiV1 and apiVoice Retrofit clients
 * at the local server, logs in, opens the viewer and double-taps article a1 until the toolbox
 * shows. Each test calls it first and then presses read aloud or scrap. The tests check the
 * dialogs by tag, the player state and the files written on both sides.
 */
package com.pelnetia.shimbun.ui.viewer

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.audio.AudioFocusHelper
import app.di.createRetrofit
import app.repository.LoginServiceRepository
import app.viewer2.ViewerFragment as ViewerDelegateFragment
import com.pelnetia.shimbun.ShimbunApplication
import com.pelnetia.shimbun.android.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import retrofit2.Retrofit
import testing.StubEditionServer
import testing.touch
import testing.onWifi

/** The viewer's toolbox on article a1 of the stand-in server's sample edition: read aloud and scrap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShimbunApplication::class, qualifiers = "w480dp-h800dp") // the viewer fills the 480 x 800 window
class ViewerToolboxTest {
    /**
     * The Robolectric application, used for the files folder, the string resource and onWifi.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubEditionServer()
    /**
     * Set by openToolboxAs; view and dialog read it, so every test must open the toolbox first.
     */
    private lateinit var activity: ViewerActivity

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /** Logs [login] in on the stand-in server over Wi-Fi and double-taps article a1 in the viewer, which zooms to and highlights it: the toolbox shows. */
    private fun openToolboxAs(login: String) {
        // The server reads its accounts from users.tsv in its data folder. copyTo throws if the
        // target already exists, so this may run only once per server.
        File("stubs/data/users.tsv").copyTo(File(server.data, "users.tsv"))
        onWifi(app)
        // These definitions give apiV1 and apiVoice base URLs on the local server's port; apiVoice
        // is built on the long-timeout OkHttp client.
        loadKoinModules(module {
            factory<Retrofit>(named("apiV1")) { "http://127.0.0.1:${server.port}/api/v1/".createRetrofit(get(named("okhttp")), get()) }
            factory<Retrofit>(named("apiVoice")) { "http://127.0.0.1:${server.port}/voice/".createRetrofit(get(named("longTimeoutOkhttp")), get()) }
        })
        // The password is the login's part before the at sign plus "-pass", so a login whose local
        // part is paid signs in with paid-pass. runBlocking makes the login finish before the
        // viewer opens.
        runBlocking { GlobalContext.get().get<LoginServiceRepository>().login(login, login.substringBefore('@') + "-pass", false) }
        activity = server.openViewer()
        server.awaitArticleAt(240f, 250f, "a1")
        repeat(2) { touch(activity.window.decorView, 240f, 250f) } // a double tap
        val host = ViewerDelegateFragment.instance!!.highlightListener!!.viewer
        // The test waits on the host view model's highlight flag rather than on the toolbox view,
        // then checks that the toolbox container is visible.
        server.pump { host.viewModel.highlightData.value?.highlight == true }
        assertEquals(View.VISIBLE, view(R.id.container_toolbox).visibility)
    }

    /**
     * view throws if the id is absent, while dialog returns null when no fragment has the tag.
     */
    private fun view(id: Int) = activity.findViewById<View>(id)!!

    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun aFullUserHearsTheArticleTextAfterTheFirstUseAlert() {
        openToolboxAs("paid@example.com")
        // Play.mp3 in filesDir is the file measured at the end. ShadowMediaPlayer gets media info
        // for it: a 60000 ms duration and no preparation delay, so playback can start in the test.
        val audio = File(app.filesDir, "Play.mp3")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.path), ShadowMediaPlayer.MediaInfo(60000, 0))
        // The first press shows the first-use alert, and playback starts only after its positive
        // button is pressed.
        view(R.id.view_voice).performClick()
        server.pump { dialog("MessageDialogFragment") != null }
        (dialog("MessageDialogFragment")!!.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The player is the one held by the AudioFocusHelper that Koin resolves, the same object
        // the screen controls.
        val player = GlobalContext.get().get<AudioFocusHelper>().player
        server.pump { player.isPlaying() && view(R.id.button_pause).visibility == View.VISIBLE }
        assertTrue(player.isPlaying())
        assertEquals(View.VISIBLE, view(R.id.player).visibility)
        assertEquals("Article 1", (view(R.id.article_title) as TextView).text.toString())
        // The stand-in's WAV tone lasts 80 ms (640 bytes) per character it is sent: the 15 of "Text of page 1."
        assertEquals(44L + 15 * 640, audio.length())
    }

    @Test
    fun aUserWithoutTheRightGetsThePremiumDialog() {
        openToolboxAs("free@example.com")
        view(R.id.view_voice).performClick()
        // The free login lacks the voice right, so the premium dialog appears in place of the
        // first-use alert.
        server.pump { dialog("CommonMessageWithImageDialogFragment") != null }
        assertTrue(dialog("CommonMessageWithImageDialogFragment") != null)
        assertNull(dialog("MessageDialogFragment")) // the right is checked before the first-use alert
    }

    @Test
    fun scrapRecordsTheArticleAndShowsTheSuccessDialog() {
        openToolboxAs("paid@example.com")
        view(R.id.view_scrap).performClick()
        server.pump { dialog("MessageDialogFragment") != null }
        // The server writes one article id per line to a per-login file under scraps, so a single
        // scrap of a1 gives exactly "a1\n".
        assertEquals("a1\n", File(server.data, "scraps/paid@example.com.txt").readText())
        // The message is compared with the string resource rather than fixed text.
        assertEquals(app.getString(R.string.message_scrap_success),
            dialog("MessageDialogFragment")!!.requireDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
