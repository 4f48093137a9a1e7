/*
 * Runs the automatic edition download against a MockWebServer, with Robolectric's DownloadManager,
 * ConnectivityManager, JobScheduler and notification shadows in place of the platform. The fields
 * build AutoDownloadProcess by hand from a chain of use cases: the shelf info request goes through
 * Retrofit to the mock server, the edition files land in one ZipEditionStore, and the download
 * status is kept in an in-memory LocalDataStore. startDownload queues the shelf answer, starts a
 * background download and waits for its callback. The tests then check the enqueued request, the
 * stop broadcast, and the completion path that unzips the edition and posts a notification. A push
 * test checks that a DL message becomes a scheduled job.
 */
package com.pelnetia.shimbun.download

import android.app.DownloadManager
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.webkit.CookieManager
import androidx.work.Configuration
import androidx.work.WorkManager
import app.analytics.AnalyticsEventLabels
import app.data.api.RemoteSource
import app.data.local.AppEnvironment
import app.data.local.AppStatus
import app.data.local.CookieStore
import app.download.ZipEditionStore
import app.download2.Preferences
import app.download2.XorInputStream
import app.nav.ConfigHolder
import app.repository.TalbetixInfoRepository
import app.resource.ZipCacheManager
import app.talbetix.DeleteTalbetixImageBasedOnSettingUseCase
import app.talbetix.DeleteTalbetixImageWithIdUseCase
import app.talbetix.GetTalbetixInfoAutoUseCase
import app.talbetix.GetTalbetixInfoUseCase
import app.talbetix.TalbetixImageDataStoreHolder
import app.talbetix.TalbetixImageRepository
import com.google.firebase.messaging.RemoteMessage
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.push.MultiplePushService
import config.AppConfig
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import p8.BookmarkStore
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import testing.inMemoryLocalDataStore

// The server answers the AUTO shelf info as stubs/Server.java does (shelfs_dl: <content>/<edition>/<edition>.zip).
@RunWith(RobolectricTestRunner::class)
class AutoDownloadTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * The also block resets globals before the later fields are built: the download preferences,
     * the base directory and the zip cache singleton. BookmarkStore below fetches that singleton
     * again through getInstance after it has been cleared.
     */
    private val store = inMemoryLocalDataStore(context).also {
        Preferences.prefs = context.getSharedPreferences("test", 0)
        AppConfig.baseDir = context.filesDir.path
        ZipCacheManager.instance = null
    }
    private val dm = context.getSystemService(DownloadManager::class.java)!!
    /**
     * Base URL of the package zips. The shelf answer builds its url and xmlurl on it, and the
     * saved status is expected to carry it.
     */
    private val content = server.url("/content").toString()
    /**
     * Reports the active network as Wi-Fi with internet, the network that the background download
     * tests assume.
     */
    private val env = AppEnvironment(context, AppStatus()).also {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }
    /**
     * Decodes with the Moshi instance in ConfigHolder.config, so responses are parsed with the
     * same Moshi the app configures.
     */
    private val remote = Retrofit.Builder().baseUrl(server.url("/"))
        .addConverterFactory(MoshiConverterFactory.create(ConfigHolder.config)).build().create(RemoteSource::class.java)
    private val editions = ZipEditionStore()
    private val process = AutoDownloadProcess(context,
        GetTalbetixInfoAutoUseCase(GetTalbetixInfoUseCase(store, DeleteTalbetixImageBasedOnSettingUseCase(store,
            DeleteTalbetixImageWithIdUseCase(editions)), BookmarkStore(ZipCacheManager.getInstance()),
            TalbetixInfoRepository(remote, store, env))),
        DeleteTalbetixImageWithIdUseCase(editions), TalbetixImageDataStoreHolder(editions), TalbetixImageRepository(editions),
        store, env, AppStatus(), CompositeAnalytics(listOf()), AnalyticsEventLabels(context))

    @After
    fun stop() {
        server.shutdown()
        stopKoin()
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between checks. Work on
     * other threads gets roughly 5 seconds before the test fails.
     */
    private fun await(done: () -> Boolean) {
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    private fun startDownload(): AutoDownloadStatus {
        // One shelf, S151, with one package, TM_1, whose zip and XML URLs point under content.
        server.enqueue(MockResponse().setBody("""{"status":"ok","current_member_type":"non_member","current_mode":"normal",""" +
            """"login_type":"none","current_member_name":"","access":[],"shelfs":[],"shelfs_dl":[{"shelf":"S151",""" +
            """"shelf_name":"Tokyo","pkgs":[{"product_id":"S151","pkg_id":"TM_1","contents_id":"TM_1",""" +
            """"contents_title":"Tokyo morning","url":"$content/TM_1/TM_1.zip","xmlurl":"$content/TM_1/d/TM_1.xml",""" +
            """"edition":"M","sha":"T","sub_pkg_id":"TM_1","release_date":"","title_date":"2026/12/16 00:00:00"}]}]}"""))
        CookieManager.getInstance().setCookie(CookieStore.SESSION_URL, "AID_SESS=s1")
        // StatFs on the cache directory then reports 200000 of 300000 blocks free and available.
        ShadowStatFs.registerStats(context.cacheDir, 300_000, 200_000, 200_000)
        var done = false
        // The callback runs when the process is done with TM_1. The saved status is then read
        // back, and the !! fails the test if none was stored.
        process.startBackgroundDownload("TM_1") { done = true }
        await { done }
        return store.getAutoDownloadStatus()!!
    }

    @Test
    fun dlPushSchedulesTheDownloadJob() {
        // Builds the real push service and hands onMessageReceived a data bundle with DL under x
        // and TM_1 under y. The job is expected to carry both values over unchanged in its extras.
        val service = Robolectric.buildService(MultiplePushService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("x", "DL"); putString("y", "TM_1") }))
        // single fails the test unless exactly one job is pending.
        val job = context.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single()
        assertEquals(BackgroundJobService::class.java.name, job.service.className)
        assertEquals(listOf("DL", "TM_1"), listOf(job.extras.getString("x"), job.extras.getString("y")))
    }

    @Test
    fun backgroundDownloadOnWifiEnqueuesThePackageZipAndSavesItsStatus() {
        val status = startDownload()
        // Looks up the DownloadManager request by the id that the status saved, and checks that
        // its URI is the package zip from the shelf answer.
        assertEquals("$content/TM_1/TM_1.zip", shadowOf(shadowOf(dm).getRequest(status.downloadId)).uri.toString())
        assertEquals(AutoDownloadStatus(status.downloadId, content, "TM_1", "Tokyo morning", "TM_1"), status)
    }

    @Test
    fun stopBroadcastRemovesTheDownloadAndClearsTheStatus() {
        startDownload()
        // After the stop broadcast, the queued request is expected to be removed from
        // DownloadManager and the status cleared.
        AutoDownloadProcess.sendStopDownloadBroadcast(context)
        assertEquals(0, shadowOf(dm).requestCount)
        assertNull(store.getAutoDownloadStatus())
    }

    /**
     * Encodes one text file of the test zip by reading it through XorInputStream. The unzip is
     * then expected to recover article a1 from these bytes.
     */
    private fun xor(s: String) = XorInputStream(s.byteInputStream()).readBytes()

    @Test
    fun completedDownloadIsUnzippedIntoTheStoreAndNotified() {
        // WorkManager is initialized by hand for this process, and Koin is given the test's own
        // store and process. Whatever the receiver resolves therefore works on the objects that
        // the assertions read.
        ShadowApplication.setProcessName(context.packageName)
        WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(context.packageName).build())
        startKoin { modules(module { single { store }; single { process }; single { CompositeAnalytics(listOf()) }
            single { AnalyticsEventLabels(context) } }) }
        // The zip holds the edition XML, one article file and one 64-byte image under d/, matching
        // the layout of the package's xmlurl.
        val zip = File(context.getExternalFilesDir("dl"), "TM_1.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            mapOf("d/TM_1.xml" to xor("""<Edition Name="Morning" PageShift="false" PageWidth="10" PageHeight="20">
<Page ID="p1" XMLLocation="pages_xml/p1.xml" PageNumber="1"/></Edition>"""),
                "d/articles_xml/1.xml" to xor("""<Articles><Article ID="a1"><Positions><Position x="0" y="0"/></Positions></Article></Articles>"""),
                "d/pages_images/1/lv1_0_0.dx" to ByteArray(64)).forEach { (name, bytes) ->
                out.putNextEntry(ZipEntry(name)); out.write(bytes); out.closeEntry()
            }
        }
        // Enqueues the zip's URL with the file as its destination, marks that request successful,
        // then saves a status with its id. This is the state a finished background download would
        // leave.
        val id = dm.enqueue(DownloadManager.Request(Uri.parse("$content/TM_1/TM_1.zip")).setDestinationUri(Uri.fromFile(zip)))
        shadowOf(shadowOf(dm).getRequest(id)).status = DownloadManager.STATUS_SUCCESSFUL
        store.setAutoDownloadStatus(AutoDownloadStatus(id, content, "TM_1", "Tokyo morning", "TM_1"))

        // The completion broadcast carries no download id, so the test relies on the status saved
        // above to tie the broadcast to TM_1.
        DownloadManagerReceiver().onReceive(context, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Once the notification appears, article a1 is expected to be pending in the edition
        // store, the status cleared and the notification text built from the edition title.
        await { notifications.allNotifications.isNotEmpty() }
        assertEquals(listOf("a1"), editions.getPendingList().flatMap { page -> page.items.map { it.id } })
        assertNull(store.getAutoDownloadStatus())
        assertEquals("Tokyo morningをダウンロードしました", shadowOf(notifications.allNotifications.single()).contentText)
    }
}
