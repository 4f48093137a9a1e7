/*
 * Checks that ZipDownloadTask fetches an edition zip over HTTP and files each entry in CacheStore
 * under a URL built from the zip's own URL. The task reads Preferences, the NetworkFetcher
 * connectivity manager and AppConfig.baseDir, so these are pointed at the Robolectric application
 * first. The test then builds a one-entry zip in memory, serves it from a loopback server, runs
 * the task on the test thread and opens the cached entry by URL.
 */
package app.article.sync

import android.net.ConnectivityManager
import app.download2.NetworkFetcher
import app.download2.Preferences
import app.download2.XorInputStream
import cachestore.CacheStore
import com.sun.net.httpserver.HttpServer
import config.AppConfig
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZipDownloadTaskTest {
    @Test
    fun zipEntriesLandWhereTheLoadersLookThemUp() {
        val app = RuntimeEnvironment.getApplication()
        Preferences.prefs = app.getSharedPreferences("zip", 0)
        NetworkFetcher.instance.connectivityManager = app.getSystemService(ConnectivityManager::class.java)
        AppConfig.baseDir = app.filesDir.path
        val xml = "<Articles><Article ID=\"a1\"/></Articles>"
        // The entry sits under a leading "d/" folder, yet it is looked up below as root +
        // "articles_xml/1.xml". The test therefore expects the first path segment to be dropped
        // and the rest to be appended to the directory of the zip URL.
        val zip = ByteArrayOutputStream().also { b ->
            ZipOutputStream(b).use { it.putNextEntry(ZipEntry("d/articles_xml/1.xml")); it.write(XorInputStream(xml.byteInputStream()).readBytes()) }
        }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back from server.address when the
        // URL is built.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex -> ex.sendResponseHeaders(200, zip.size.toLong()); ex.responseBody.use { it.write(zip) } }
        server.start()
        val root = "http://127.0.0.1:${server.address.port}/p/ED/d/"
        try {
            ZipDownloadTask("ED", root + "ED.zip").run()
        } finally {
            server.stop(0)
        }
        val cached = CacheStore.openCached("ED", root + "articles_xml/1.xml",
            CacheStore.EncryptMode.CACHE_ENCRYPT_NO, CacheStore.ValidatorMode.CACHE_INSERT_VALIDATOR_DEFAULT)
        // The stored bytes are passed through XorInputStream again and must equal the plain XML,
        // the same transform used when the entry was written.
        assertEquals(xml, BufferedInputStream(XorInputStream(cached)).readBytes().decodeToString())
    }
}
