/*
 * Runs the text article activity on the application's own Koin graph over editions a helper puts
 * in place. The first test opens an edition's article list, checks that page names head their
 * articles, opens one article and steps to the next with the next button. The second opens an
 * article with two photos, checks that the stored text size reaches the body, and opens and closes
 * the image modal. The views and texts helpers flatten a view tree so that assertions can find
 * text anywhere inside it.
 */
package com.pelnetia.shimbun.ui.textarticle

import testing.idleUntil
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.widget.Toolbar
import app.articledetail.ArticleDetailFragment
import app.nav.currentFragment
import app.data.local.LocalDataStore
import app.domain.TextSize
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.pelnetia.shimbun.ShimbunApplication
import com.pelnetia.shimbun.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.article
import testing.installEdition

@RunWith(RobolectricTestRunner::class)
@Config(application = ShimbunApplication::class)
class TextArticleActivityTest {
    @After
    fun tearDown() { stopKoin() }


    /**
     * Depth-first, with each view listed before its descendants.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The texts of [view] and its descendants, less the words on image buttons, after laying out the lists in it. */
    private fun texts(view: View): List<String> {
        // A RecyclerView is first measured unconstrained and laid out in a 480 by 4000 box, so
        // rows not yet laid out get children to read.
        if (view is RecyclerView) { view.measure(0, 0); view.layout(0, 0, 480, 4000) }
        val buttonWords = listOf(R.string.label_view_in_paper, R.string.label_close).map { view.context.getString(it) }
        // A TextView yields its text unless it is one of the button words; any other view yields
        // only its children's texts.
        return if (view is TextView) listOf(view.text.toString()) - buttonWords
        else (0 until ((view as? ViewGroup)?.childCount ?: 0)).flatMap { texts((view as ViewGroup).getChildAt(it)) }
    }

    @Test
    fun editionArticlesAreListedUnderTheirPagesAndATapOpensTheArticle() {
        val app = RuntimeEnvironment.getApplication()
        // Two pages: Front holds a1 and a2, and Sports holds a3.
        installEdition(app, "Front" to article("a1", "Rain", "Wet.") + article("a2", "Snow", "Cold."), "Sports" to article("a3", "Goal", "One."))
        // The title extra is expected to show as the toolbar title.
        val intent = Intent(app, TextArticleActivity::class.java).putExtra("bundle_edition_title", "Morning").putExtra("bundle_page_number", 2)
        val activity = Robolectric.buildActivity(TextArticleActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        // The host's first child fragment is the list screen.
        val list = host.childFragmentManager.fragments[0].requireView() as RecyclerView
        idleUntil { list.adapter!!.itemCount > 0 }
        // Each page name is followed by its articles' titles; bodies are not part of the list.
        assertEquals(listOf("Front", "Rain", "Snow", "Sports", "Goal"), texts(list))
        assertEquals("Morning", activity.findViewById<Toolbar>(R.id.toolbar)!!.title)

        // Child 2 is the Snow row, since Front is 0 and Rain is 1.
        list.getChildAt(2).performClick()
        // Looked up afresh on each call, because the host's first fragment changes after the tap.
        val page = { host.childFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.filterIsInstance<ArticleDetailFragment>()?.firstOrNull() as Fragment? }
        idleUntil { page()?.view?.let { "Cold." in texts(it) } == true }
        val shown = texts(page()!!.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Snow", "Cold.")))
        val next = activity.findViewById<View>(R.id.article_detail_next_article)!!
        // A zero width would mean the button is present but takes no room.
        assertTrue("the next article's word takes room", next.width > 0)
        next.performClick()
        val pager = activity.findViewById<ViewPager>(R.id.article_detail_pager)!!
        // Next moves the pager from Snow to Goal. The pager counts articles across pages: Rain is
        // 0, Snow is 1 and Goal is 2.
        idleUntil { pager.currentFragment?.view?.let { "One." in texts(it) } == true }
        assertEquals(2, pager.currentItem)
        assertTrue(texts(pager.currentFragment!!.requireView()).contains("Goal"))
    }

    @Test
    fun tappingTheArticleImageOpensTheModalOnItAndCloseRemovesIt() {
        val app = RuntimeEnvironment.getApplication()
        // Builds one photo element with a file name and a caption for the article's markup.
        val photo = { name: String, caption: String -> "<photo><photo_filename>$name</photo_filename><photo_caption>$caption</photo_caption></photo>" }
        installEdition(app, "Front" to article("a1", "Rain", "Wet.", photo("p1.jpg", "Cloud") + photo("p2.jpg", "Umbrella")))
        val store = GlobalContext.get().get<LocalDataStore>()
        // The text size is stored before the activity starts, so the article reads it when
        // binding.
        runBlocking { store.updateUserSetting(store.getUserSetting().apply { textSize = TextSize.SIXTH }, false) }
        val intent = Intent(app, TextArticleActivity::class.java).putExtra("bundle_article_id", "a1")
        val activity = Robolectric.buildActivity(TextArticleActivity::class.java, intent).setup().get()
        val container = { activity.findViewById<View>(R.id.article_detail_image_container) }
        idleUntil { container()?.isShown == true }
        // texts is called here only for its side effect of laying out the list.
        val list = activity.findViewById<ViewGroup>(R.id.article_detail_list)!!.also { texts(it) }
        val body = views(list).filterIsInstance<TextView>().first { it.text.toString() == "Wet." }
        // sizeBody is in sp, and multiplying by the scaled density gives pixels.
        val sixth = TextSize.SIXTH.sizeBody * app.resources.displayMetrics.scaledDensity
        idleUntil { body.textSize == sixth } // the body sits below the full-height eyecatch: its binding runs on the next frame
        assertEquals(sixth, body.textSize)
        container()!!.performClick()
        val overlay = activity.findViewById<ViewGroup>(R.id.overlay_container)!!
        idleUntil { "Cloud" in texts(overlay) }
        // The caption and a position counter; empty texts are filtered out.
        assertEquals(listOf("Cloud", "1 / 2"), texts(overlay).filter { it.isNotEmpty() })
        // Moving the pager updates the caption and counter to the second photo.
        overlay.findViewById<ViewPager>(R.id.pager)!!.currentItem = 1
        assertEquals(listOf("Umbrella", "2 / 2"), texts(overlay).filter { it.isNotEmpty() })
        overlay.findViewById<View>(R.id.button_close)!!.performClick()
        // Close removes the modal's views from the overlay.
        idleUntil { overlay.childCount == 0 }
        assertEquals(0, overlay.childCount)
    }
}
