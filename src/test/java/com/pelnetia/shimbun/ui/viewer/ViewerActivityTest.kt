package com.pelnetia.shimbun.ui.viewer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import app.domain.ArticleCategory
import app.domain.RegionCode
import app.library.ActionLibraryFragmentToViewerActivityArgs
import app.viewer2.HelpClickListener
import app.viewer2.ViewerFragment as ViewerDelegateFragment
import com.pelnetia.shimbun.ShimbunApplication
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.model.TalbetixPackage
import java.io.File
import jp.belralin.dxviewer.views.HelpLibraryActivity
import java.net.ServerSocket
import java.nio.file.Files
import java.time.Duration
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The library's action opens the paper viewer on an edition the stand-in server serves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShimbunApplication::class)
class ViewerActivityTest {
    private val java = File(System.getProperty("java.home"), "bin/java").path
    private val data = Files.createTempDirectory("ed").toFile().also {
        ProcessBuilder(java, "stubs/MakeEdition.java", it.path).inheritIO().start().waitFor()
    }
    private val port = ServerSocket(0).use { it.localPort }
    private val server = ProcessBuilder(java, "stubs/Server.java", "$port", data.path)
        .redirectErrorStream(true).start().also { it.inputStream.bufferedReader().readLine() }

    @After
    fun stop() {
        stopKoin()
        server.destroy()
        data.deleteRecursively()
    }

    private fun pump(until: () -> Boolean) {
        val canvas = Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.RGB_565))
        val end = System.currentTimeMillis() + 30000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            ViewerDelegateFragment.instance?.viewerView?.apply { layout(0, 0, 480, 800); draw(canvas) }
            Thread.sleep(50)
        }
    }

    private fun open(): ViewerActivity {
        val paper = TalbetixPackage("TM_20261216", "t", "http://127.0.0.1:$port/content/TM_20261216/d/TM_20261216.xml",
            ArticleCategory.MO, RegionCode.TOKYO, "s", Date(), 100)
        val action = ActionLibraryFragmentToViewerActivityArgs(paper, 1, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), ViewerActivity::class.java).putExtras((action as androidx.navigation.NavDirections).arguments)
        val activity = Robolectric.buildActivity(ViewerActivity::class.java, intent).setup().get()
        pump { ViewerDelegateFragment.instance?.viewerView?.currentPage?.isLoaded == true }
        return activity
    }

    /** The host turns the viewer2 menu off (showsHeader = false), so the Help button's own listener is driven here. */
    @Test
    fun helpButtonOpensHelpLibrary() {
        open()
        val viewer = ViewerDelegateFragment.instance!!
        pump { !viewer.viewerView!!.animating }
        HelpClickListener(viewer).onClick(null)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HelpLibraryActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun opensTheEditionAtPageOneAndTurnsToPageTwo() {
        val activity = open()
        val view = ViewerDelegateFragment.instance!!.viewerView!!
        assertEquals(1, view.currentPageNumber)
        assertEquals("Page 1", activity.findViewById<TextView>(R.id.text_sub_title)!!.text.toString())
        synchronized(view.lock) { assertTrue(view.navigatePage(if (view.productXml.rightToLeft) 1 else 0)) }
        pump { view.currentPageNumber != 1 && !view.animating }
        assertEquals(2, view.currentPageNumber)
    }
}
