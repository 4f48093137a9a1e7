package com.pelnetia.shimbun.ui.viewer

import app.viewer2.ViewerFragment as ViewerDelegateFragment
import com.pelnetia.shimbun.ShimbunApplication
import jp.belralin.dxviewer.views.PageView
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
@Config(application = ShimbunApplication::class)
class ViewerEngineTest {
    private val server = StubEditionServer()

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun openPageOne(): ViewerView {
        server.openViewer()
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
        server.pump { (view.currentPage as PageView).hasRegions() }
        view.touchController.tap(240f, 250f)
        assertEquals("a1", view.articleId)
        assertEquals("a1", (ViewerDelegateFragment.instance!!.highlightListener!!.viewer.viewModel.highlightSource.value)!!.topicId)
        view.touchController.tap(240f, 700f) // outside every outline: the menus' state reaches the viewer screen
        server.pump { view.articleId != "a1" }
        assertEquals(false, ViewerDelegateFragment.instance!!.highlightListener!!.viewer.viewModel.menuState.value)
    }
}
