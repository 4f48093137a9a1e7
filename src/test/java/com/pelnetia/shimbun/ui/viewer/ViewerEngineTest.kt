package com.pelnetia.shimbun.ui.viewer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import app.domain.ArticleCategory
import app.domain.RegionCode
import app.library.ActionLibraryFragmentToViewerActivityArgs
import app.viewer2.ViewerFragment as ViewerDelegateFragment
import com.pelnetia.shimbun.ShimbunApplication
import com.pelnetia.shimbun.model.TalbetixPackage
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.time.Duration
import java.util.Date
import jp.belralin.dxviewer.views.PageView
import jp.belralin.dxviewer.views.ViewerView
import jp.belralin.dxviewer.views.ViewerZoomController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The page engine on the stand-in server's sample edition: zoom limits and tapping an article outline. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShimbunApplication::class)
class ViewerEngineTest {
    private val java = File(System.getProperty("java.home"), "bin/java").path
    private val data = Files.createTempDirectory("ed").toFile().also {
        ProcessBuilder(java, "stubs/MakeEdition.java", it.path).inheritIO().start().waitFor()
    }
    private val port = ServerSocket(0).use { it.localPort }
    private val server = ProcessBuilder(java, "stubs/Server.java", "$port", data.path)
        .redirectErrorStream(true).start().also { it.inputStream.bufferedReader().readLine() }
    private val canvas = Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.RGB_565))

    @After
    fun stop() {
        stopKoin()
        server.destroy()
        data.deleteRecursively()
    }

    private fun pump(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            ViewerDelegateFragment.instance?.viewerView?.apply { layout(0, 0, 480, 800); draw(canvas) }
            Thread.sleep(50)
        }
    }

    private fun openPageOne(): ViewerView {
        val paper = TalbetixPackage("TM_20261216", "t", "http://127.0.0.1:$port/content/TM_20261216/d/TM_20261216.xml",
            ArticleCategory.MO, RegionCode.TOKYO, "s", Date(), 100)
        val args = (ActionLibraryFragmentToViewerActivityArgs(paper, 1, null) as androidx.navigation.NavDirections).arguments
        Robolectric.buildActivity(ViewerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ViewerActivity::class.java).putExtras(args)).setup()
        pump { ViewerDelegateFragment.instance?.viewerView?.currentPage?.isLoaded == true }
        return ViewerDelegateFragment.instance!!.viewerView!!
    }

    @Test
    fun zoomStaysWithinItsLimits() {
        val zoom = openPageOne().zoomController
        ViewerZoomController.zoomAt(zoom, 100.0, 0.5f, 0.5f)
        assertEquals(zoom.maxScale().toDouble(), zoom.scale, 1e-6)
        ViewerZoomController.zoomAt(zoom, 0.1, 0.5f, 0.5f)
        assertEquals(1.0, zoom.scale, 0.0)
    }

    @Test
    fun aTapInsideAnArticleOutlineReportsThatArticle() {
        val view = openPageOne()
        pump { (view.currentPage as PageView).hasRegions() }
        view.touchController.tap(240f, 250f)
        assertEquals("a1", view.articleId)
        assertEquals("a1", (ViewerDelegateFragment.instance!!.highlightListener!!.viewer.viewModel.highlightSource.value)!!.topicId)
        view.touchController.tap(240f, 700f) // outside every outline: the menus' state reaches the viewer screen
        pump { view.articleId != "a1" }
        assertEquals(false, ViewerDelegateFragment.instance!!.highlightListener!!.viewer.viewModel.menuState.value)
    }
}
