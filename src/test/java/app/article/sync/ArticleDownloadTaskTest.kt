/*
 * Checks that when an edition's revision changes, ArticleDownloadTask deletes that edition's cache
 * folder, keeps another edition's folder, and lets the edition load again with the new revision.
 * Two editions are generated by a stub script and served by a stub server process. Both are fully
 * loaded first to fill the cache.
 */
package app.article.sync

import android.net.ConnectivityManager
import app.download2.NetworkFetcher
import app.download2.Preferences
import config.AppConfig
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import model.ArticleIndex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArticleDownloadTaskTest {
    /** The viewer queues this task (revisionUpdateAction) when an edition's revision changes. */
    @Test
    fun aRevisionChangePurgesThatEditionsCacheEntries() {
        val app = RuntimeEnvironment.getApplication()
        Preferences.prefs = app.getSharedPreferences("purge", 0)
        NetworkFetcher.instance.connectivityManager = app.getSystemService(ConnectivityManager::class.java)
        AppConfig.baseDir = app.filesDir.path
        val java = File(System.getProperty("java.home"), "bin/java").path
        val data = Files.createTempDirectory("ed").toFile()
        // Builds EA and EB at revision 1 under the temp folder; waitFor ensures the files exist
        // before the server starts.
        for (ed in listOf("EA", "EB")) ProcessBuilder(java, "stubs/MakeEdition.java", data.path, "S1", ed, "1").start().waitFor()
        // Takes a free port by opening and closing a socket, then hands it to the server.
        val port = ServerSocket(0).use { it.localPort }
        val server = ProcessBuilder(java, "stubs/Server.java", "$port", data.path).redirectErrorStream(true).start()
        // Reads one line of the server's output before any request is made.
        server.inputStream.bufferedReader().readLine()
        val cache = File(app.filesDir, "cache")
        try {
            for (ed in listOf("EB", "EA")) {
                val root = "http://127.0.0.1:$port/content/$ed/d/"
                // Set per edition before its loads. EB goes first, so EA's root is the one left in
                // preferences for the later steps.
                Preferences.writeString("ServerRootURL", root)
                load(EditionLoadTask(ed))
                load(PagesLoader(ed, root + "pages_xml/p001.xml"))
                load(RichMediaLoader(ed, "http://127.0.0.1:$port/content/richmedia/d/${ed}_rm.xml"))
                for (f in listOf("pages_images/p001/lv1_0_0.dx", "pages_images/p001/lv3_3_1.dx", "thumbs/p001.jpg")) load(ImageLoadTask(ed, root + f))
                load(ArticlesLoadTask(ed, root + "articles_xml/1.xml"))
            }
            // Seven entries, as many as the loads made for EA above.
            assertEquals(7, File(cache, "EA").list()!!.size)
            val xml = File(data, "content/S1/EA/d/EA.xml")
            // Changes the revision only on the served copy, so EA's cached copy no longer matches
            // it.
            xml.writeText(xml.readText().replace("Revision=\"1\"", "Revision=\"2\""))
            ArticleDownloadTask("EA").run()
            assertFalse(File(cache, "EA").exists())
            assertEquals(7, File(cache, "EB").list()!!.size)
            // With its cache gone, EA is fetched again and now reports revision 2.
            assertEquals("2", (load(EditionLoadTask("EA")).result as ArticleIndex).revision)
        } finally {
            server.destroy()
            data.deleteRecursively()
        }
    }
}
