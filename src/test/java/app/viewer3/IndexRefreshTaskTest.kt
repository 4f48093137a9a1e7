/*
 * Feeds an ArticleIndex to IndexLoadCallback and checks the list IndexController builds from it.
 * Pages sharing a section give one item, numbered by the page where that section starts. A blank
 * section name gives no item. titles holds each item's starting page id, and the adapter must show
 * the same count.
 */
package app.viewer3

import android.app.Activity
import android.os.Looper
import android.widget.ListView
import model.ArticleIndex
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import th.IndexItem

@RunWith(RobolectricTestRunner::class)
class IndexRefreshTaskTest {
    @Test
    fun indexListsEachSectionOnceNumberedByPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = IndexController(activity, "t")
        controller.listView = ListView(activity)
        val edition = ArticleIndex()
        // Uses four pages, numbered from 1 in list order: two Front, one whose section is a single
        // space, and one News. The expected items are therefore 1 Front and 4 News.
        for ((id, s) in listOf("p1" to "Front", "p2" to "Front", "p3" to " ", "p4" to "News")) {
            edition.pages.add(edition.ArticleRef().apply { this.id = id; section = s })
        }
        // The looper is idled so that anything the callback posts has run before the assertions.
        IndexLoadCallback(controller).onResult(edition)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("1 Front", "4 News"), controller.items.map { (it as IndexItem).let { i -> "${i.number} ${i.title}" } })
        assertEquals(listOf("p1", "p4"), controller.titles)
        assertEquals(2, controller.listView.adapter.count)
    }
}
