package com.pelnetia.shimbun.ui.viewer

import app.viewer2.ViewerFragment as ViewerDelegateFragment
import com.pelnetia.shimbun.ShimbunApplication
import jp.belralin.dxviewer.views.ViewerView
import jp.belralin.dxviewer.views.ViewerZoomController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubEditionServer

/** The page engine on the stand-in server's sample edition: zoom limits and tapping an article outline. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShimbunApplication::class, qualifiers = "w480dp-h800dp") // the viewer fills the 480 x 800 window
class ViewerEngineTest {
    private val server = StubEditionServer()

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /** Opens page 1 and waits until it has settled with article a1 at (240, 250). */
    private fun openPageOne(): ViewerView {
        server.openViewer()
        server.awaitArticleAt(240f, 250f, "a1")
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
        view.touchController.tap(240f, 250f)
        assertEquals("a1", view.articleId)
        assertEquals("a1", (ViewerDelegateFragment.instance!!.highlightListener!!.viewer.viewModel.highlightSource.value)!!.topicId)
        val menuState = ViewerDelegateFragment.instance!!.highlightListener!!.viewer.viewModel.menuState
        view.touchController.tap(240f, 700f) // outside every outline: the menus' state reaches the viewer screen
        server.pump { menuState.value != null }
        assertEquals(false, menuState.value)
    }
}
