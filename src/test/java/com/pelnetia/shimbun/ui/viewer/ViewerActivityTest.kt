package com.pelnetia.shimbun.ui.viewer

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.viewer.ViewerCoachMarkDialogFragment
import app.viewer2.HelpClickListener
import app.viewer3.GridItemView
import app.viewer2.ViewerFragment as ViewerDelegateFragment
import com.pelnetia.shimbun.ShimbunApplication
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.textarticle.TextArticleActivity
import jp.belralin.dxviewer.views.HelpLibraryActivity
import jp.belralin.dxviewer.views.PageView
import jp.belralin.dxviewer.views.ThumbnailHorizontalListView
import jp.belralin.dxviewer.views.WebViewActivity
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
import testing.StubEditionServer
import testing.touch

/** The library's action opens the paper viewer on an edition the stand-in server serves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShimbunApplication::class, qualifiers = "w480dp-h800dp") // the viewer fills the 480 x 800 window
class ViewerActivityTest {
    private val server = StubEditionServer()

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /** The host turns the viewer2 menu off (showsHeader = false), so the Help button's own listener is driven here. */
    @Test
    fun helpButtonOpensHelpLibrary() {
        server.openViewer()
        val viewer = ViewerDelegateFragment.instance!!
        HelpClickListener(viewer).onClick(null)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HelpLibraryActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun opensTheEditionAtPageOneAndTurnsToPageTwo() {
        val activity = server.openViewer()
        val view = ViewerDelegateFragment.instance!!.viewerView!!
        assertEquals(1, view.currentPageNumber)
        assertEquals("Page 1", activity.findViewById<TextView>(R.id.text_sub_title)!!.text.toString())
        assertEquals(4, activity.findViewById<ProgressBar>(R.id.progress_bar)!!.max) // the sample edition's page count
        // a swipe towards the next page: rightwards on a right-to-left paper
        val (from, to) = if (view.productXml.rightToLeft) 80f to 400f else 400f to 80f
        touch(activity.window.decorView, from, 400f, to)
        server.pump { view.currentPageNumber != 1 && !view.animating }
        assertEquals(2, view.currentPageNumber)
    }

    /** The coach mark shows over the first paper opened after install; next turns its page, the last page's button closes it, and the next paper opens without it. */
    @Test
    fun theCoachMarkShowsOverTheFirstPaperOnly() {
        val first = server.openViewer()
        val coachMark = { a: ViewerActivity -> a.supportFragmentManager.findFragmentByTag(ViewerFragment.HOWTO_DIALOG_TAG) as? ViewerCoachMarkDialogFragment }
        server.pump { coachMark(first)?.dialog?.isShowing == true }
        val window = coachMark(first)!!.requireDialog().window!!.decorView
        val list = window.findViewById<RecyclerView>(R.id.list)!!
        val next = window.findViewById<View>(R.id.icon_next)!!
        repeat(2) { turn -> next.performClick(); server.pump { coachMark(first)!!.pagePosition == turn + 1 && list.scrollState == RecyclerView.SCROLL_STATE_IDLE } }
        val lastPage = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(View.GONE, next.visibility)
        lastPage.findViewById<View>(R.id.button)!!.performClick()
        server.pump { coachMark(first) == null }
        assertEquals(null, coachMark(first))
        val second = server.openViewer()
        assertEquals(null, coachMark(second))
    }

    /** The page list button (the picture the host gives it) shows over the paper and opens the strip of its pages; a page's picture there turns to it. */
    @Test
    fun thePageListButtonOpensTheStripOfPages() {
        val activity = server.openViewer()
        val view = ViewerDelegateFragment.instance!!.viewerView!!
        val button = activity.findViewById<View>(R.id.btnThumbnail)!!
        assertTrue(button.isShown)
        button.performClick()
        val strip = activity.findViewById<ThumbnailHorizontalListView>(R.id.hlvThumbnail)!!
        server.pump { strip.isShown && strip.items.size == 4 }
        assertEquals(listOf(4, 3, 2, 1), strip.items.map { it.pageNumber }) // a right-to-left paper: page 1 at the right
        val page3 = (strip.getChildAt(0) as ViewGroup).getChildAt(1) as GridItemView
        touch(page3.image, page3.image.width / 2f, 60f, toY = 10f) // an upward drag is no tap
        assertEquals(1, view.currentPageNumber)
        touch(page3.image, page3.image.width / 2f, page3.image.height / 2f)
        server.pump { view.currentPageNumber == 3 && !view.animating }
        assertEquals(3, view.currentPageNumber)
    }

    /** The first long tap asks whether long taps open articles; "yes" opens the pressed article as text (from the edition the viewer fetched), its photo opens in the image modal. */
    @Test
    fun aLongTapOnAnArticleOpensItAsText() {
        val activity = server.openViewer()
        server.awaitArticleAt(240f, 250f, "a1")
        touch(activity.window.decorView, 240f, 250f, holdMs = 600)
        server.pump { activity.supportFragmentManager.findFragmentByTag("MessageDialogFragment") != null }
        val confirm = activity.supportFragmentManager.findFragmentByTag("MessageDialogFragment") as DialogFragment
        (confirm.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        server.pump { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TextArticleActivity::class.java.name, started.component!!.className)
        assertEquals("a1", started.getStringExtra("bundle_article_id"))
        val text = Robolectric.buildActivity(TextArticleActivity::class.java, started).setup().get()
        val list = { text.findViewById<ViewGroup>(R.id.article_detail_list)?.let { texts(it) }.orEmpty() }
        server.pump { "Text of page 1." in list() }
        assertTrue(list().toString(), list().containsAll(listOf("Article 1", "Text of page 1.")))
        text.findViewById<View>(R.id.article_detail_image_container)!!.performClick() // its photo opens in the image modal
        val overlay = text.findViewById<ViewGroup>(R.id.overlay_container)!!
        server.pump { "Photo of page 1" in texts(overlay) }
        assertTrue(texts(overlay).toString(), texts(overlay).containsAll(listOf("Photo of page 1", "1 / 1")))
    }

    /** Page 1's web hotspot (the edition's rich-media XML) opens its link in the in-app web view. */
    @Test
    fun aWebHotspotOpensWebViewActivityOnItsUrl() {
        server.openViewer()
        val view = ViewerDelegateFragment.instance!!.viewerView!!
        server.pump { (view.currentPage as PageView).hotspots.items.isNotEmpty() && !view.animating }
        view.touchController.tap(240f, 500f)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals("http://127.0.0.1:${server.port}/content/TM_20261216/web/p001.html", started.getStringExtra("Link"))
    }

    private fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else (v as? ViewGroup)?.run {
        if (this is RecyclerView) { measure(0, 0); layout(0, 0, 480, 4000) }
        (0 until childCount).flatMap { texts(getChildAt(it)) } }.orEmpty()
}
