/*
 * Checks loading against an in-process HTTP server: the edition XML is parsed into an
 * ArticleIndex, the article outlines into an ArticleList, and a second edition load is answered
 * from the cache. The shared load helper runs a task on the download queue and waits on a latch
 * for its callback, so tests can read the task's result synchronously. The other tests in this
 * package use it too.
 */
package app.article.sync

import android.net.ConnectivityManager
import app.download2.Callback2
import app.download2.CallbackTask
import app.download2.NetworkFetcher
import app.download2.Preferences
import app.download2.PriorityWaitQueue
import app.download2.XorInputStream
import com.sun.net.httpserver.HttpServer
import config.AppConfig
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import model.ArticleIndex
import model.ArticleList
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditionLoadTaskTest {
    /**
     * Response bodies keyed by request path. The edition lists two pages, and the outlines file
     * one article with a three-vertex polygon.
     */
    private val files = mapOf(
        "/p/ED01/d/ED01.xml" to """<Edition Name="Morning" PageDirection="left" PageShift="true" PageWidth="1024" PageHeight="1448" Revision="3">
<Page ID="p1" XMLLocation="pages_xml/p1.xml" PageNumber="1" ThumbnailURL="t/p1.jpg" Section="Front"/>
<Page ID="p2" XMLLocation="pages_xml/p2.xml" PageNumber="2" ThumbnailURL="t/p2.jpg" Section="News"/></Edition>""",
        "/p/ED01/d/articles_xml/1.xml" to """<Articles><Article ID="a1"><Positions><Position x="0.1" y="0.2"/><Position x="0.5" y="0.2"/>
<Position x="0.5" y="0.6"/></Positions></Article></Articles>""")

    @Test
    fun loadsEditionAndOutlinesFromServerThenEditionFromCache() {
        val app = RuntimeEnvironment.getApplication()
        Preferences.prefs = app.getSharedPreferences("test", 0)
        NetworkFetcher.instance.connectivityManager = app.getSystemService(ConnectivityManager::class.java)
        AppConfig.baseDir = app.filesDir.path
        var hits = 0
        // Binding the loopback address with port 0 lets the system pick a free port, which is read
        // back for the root URL.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            hits++
            val body = XorInputStream(files.getValue(ex.requestURI.path).byteInputStream()).readBytes()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        val root = "http://127.0.0.1:${server.address.port}/p/ED01/d/"
        Preferences.writeString("ServerRootURL", root)
        try {
            val edition = load(EditionLoadTask("ED01")).result as ArticleIndex
            assertEquals("Morning", edition.name)
            // PageDirection="left" yields rightToLeft false.
            assertEquals(false, edition.rightToLeft)
            assertEquals(1448f, edition.pageHeight)
            assertEquals(listOf("p1", "p2"), edition.pages.map { it.id })
            assertEquals("pages_xml/p2.xml", edition.pages[1].xmlLocation)
            assertEquals(2, edition.pages[1].pageNumber)

            val outlines = load(ArticlesLoadTask("ED01", root + "articles_xml/1.xml")).result as ArticleList
            val position = outlines.items.single().positions.single()
            assertEquals("a1", position.articleId)
            // The x values keep document order: 0.1, 0.5, 0.5. With y 0.2, 0.2, 0.6, the box is
            // left 0.1, right 0.5, top 0.2 and bottom 0.6.
            assertArrayEquals(floatArrayOf(0.1f, 0.5f, 0.5f), position.xs, 0f)

            val again = load(EditionLoadTask("ED01"))
            assertTrue(again.fromCache)
            assertEquals(2, (again.result as ArticleIndex).pages.size)
            // Only two requests, for the edition and the outlines, so the second edition load
            // never reached the server.
            assertEquals(2, hits)
        } finally {
            server.stop(0)
        }
    }
}

/** Runs [task] on the download queue as the viewer does and waits for its result or error. */
internal fun <T : CallbackTask> load(task: T): T {
    // Either callback counts the latch down, so a failed task also ends the wait. The assertion
    // fails only if neither arrives within 20 seconds.
    val done = CountDownLatch(1)
    task.addCallback(object : Callback2 {
        override fun onResult(result: Any?) = done.countDown()
        override fun onError(e: Exception) = done.countDown()
    })
    PriorityWaitQueue.instance.enqueue(task, 100)
    assertTrue(done.await(20, TimeUnit.SECONDS))
    // Returns the task itself, so callers can read result or fromCache from it.
    return task
}
