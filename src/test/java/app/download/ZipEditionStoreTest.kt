/*
 * Tests ZipEditionStore on an edition installed through ZipCacheManager's UnzipTask, and its
 * coroutine unzip under cancellation. Each test first points Preferences and AppConfig.baseDir at
 * the Robolectric app and clears ZipCacheManager.instance. The manager built next therefore works
 * on that app's files. Zip entries sit under a d1/ folder, with XML passed through XorInputStream.
 */
package app.download

import app.download2.DownloadHistory
import app.download2.Preferences
import app.download2.XorInputStream
import app.resource.ZipCacheManager
import config.AppConfig
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZipEditionStoreTest {
    private fun xor(s: String) = XorInputStream(s.byteInputStream()).readBytes()

    @Test
    fun installedZipIsListedAndRemovedWithItsCacheAndRevision() {
        val app = RuntimeEnvironment.getApplication()
        Preferences.prefs = app.getSharedPreferences("test", 0)
        AppConfig.baseDir = app.filesDir.path
        ZipCacheManager.instance = null
        val zip = File(app.cacheDir, "ed_1216.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            mapOf("d1/ed_1216.xml" to xor("""<Edition Name="Morning" PageShift="false" PageWidth="10" PageHeight="20">
<Page ID="p1" XMLLocation="pages_xml/p1.xml" PageNumber="1"/><Page ID="p2" XMLLocation="pages_xml/p2.xml" PageNumber="2"/></Edition>"""),
                "d1/articles_xml/2.xml" to xor("""<Articles><Article ID="a2"><Positions><Position x="0" y="0"/></Positions></Article></Articles>"""),
                "d1/articles_xml/1.xml" to xor("""<Articles><Article ID="a1"><Positions><Position x="0" y="0"/></Positions></Article></Articles>"""),
                "d1/pages_images/1/lv1_0_0.dx" to ByteArray(64)).forEach { (name, bytes) ->
                out.putNextEntry(ZipEntry(name)); out.write(bytes); out.closeEntry()
            }
        }
        var installed: Boolean? = null
        val task = ZipCacheManager.getInstance().UnzipTask(zip.path, "http://127.0.0.1/p", "ed_1216")
        task.listener = ZipCacheManager.ResultListener { installed = it }
        task.run()
        // The listener must have reported success before the store is queried.
        assertEquals(true, installed)
        assertEquals(36, DownloadHistory.getInstance().getSize("ed_1216"))
        // The revision key is "revision" followed by the edition id, and remove is expected to
        // delete it.
        Preferences.writeString("revisioned_1216", "3")

        val store = ZipEditionStore()
        assertEquals(listOf("a1", "a2"), store.getPendingList().flatMap { page -> page.items.map { it.id } })
        // Removing the edition must clear four things: its pending pages, the files/cache/ed_1216
        // folder, its DownloadHistory record and its revision preference.
        store.remove("ed_1216")
        assertTrue(store.getPendingList().isEmpty())
        assertFalse(File(app.filesDir, "cache/ed_1216").exists())
        assertNull(DownloadHistory.getInstance().find("ed_1216"))
        assertFalse(Preferences.prefs.contains("revisioned_1216"))
    }

    @Test
    fun unzipOfAStoppedDownloadIsCancelled() {
        val app = RuntimeEnvironment.getApplication()
        Preferences.prefs = app.getSharedPreferences("test", 0)
        AppConfig.baseDir = app.filesDir.path
        ZipCacheManager.instance = null
        val zip = File(app.cacheDir, "ed_2.zip")
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("d1/ed_2.xml")); it.write(xor("<Edition/>")) }
        var result: Result<Boolean>? = null
        // cancel() cancels the launched coroutine before unzip starts. The suspending unzip
        // therefore ends with CancellationException, which runCatching stores. A child cancelled
        // this way does not fail runBlocking.
        runBlocking { launch { cancel(); result = runCatching { ZipEditionStore().unzip(zip.path, "http://127.0.0.1/p", "ed_2") } } }
        assertTrue(result!!.exceptionOrNull() is CancellationException)
        // The cancellation must also be recorded on the manager's unzip task through its
        // cancelled2 flag.
        assertTrue(ZipCacheManager.instance.unzipTask.cancelled2)
    }
}
