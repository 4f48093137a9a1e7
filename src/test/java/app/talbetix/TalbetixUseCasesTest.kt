/*
 * Tests library shelf loading end to end against a MockWebServer. GetTalbetixInfoUseCase fetches
 * shelf info through TalbetixInfoRepository and applies auto-delete and download bookkeeping.
 * TalbetixLibraryViewModel then publishes per-region packages, load state and events as LiveData.
 * Global state (preferences, base directory and the ZipCacheManager instance) is reset while env
 * is built, before the bookmark store takes the manager. Each test queues one answer per expected
 * request, and await drains the main looper until the watched LiveData holds a value.
 */
package app.talbetix

import android.os.Looper
import androidx.lifecycle.LiveData
import app.data.api.RemoteSource
import app.domain.ArticleCategory
import app.domain.RegionCode
import app.domain.ShelfRegion
import app.download.ZipEditionStore
import app.library.InitialLoadTalbetixInfoCoroutine
import app.library.TalbetixLibraryViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.repository.LocalDataStoreHolder
import app.session.Failure
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.model.TalbetixPackage
import entity.ApiCacheEntity
import app.download2.Preferences
import app.nav.ConfigHolder
import app.repository.TalbetixInfoRepository
import app.resource.ZipCacheManager
import config.AppConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import p8.BookmarkStore
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import testing.onlineEnvironment
import testing.inMemoryLocalDataStore

// The server answers as stubs/Server.java does: two regions, one edition each.
@RunWith(RobolectricTestRunner::class)
class TalbetixUseCasesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val store = inMemoryLocalDataStore(context)
    /**
     * Field initialisers run in declaration order, so this reset of ZipCacheManager.instance
     * happens before bookmarks calls getInstance.
     */
    private val env = onlineEnvironment(context).also {
        Preferences.prefs = context.getSharedPreferences("test", 0)
        AppConfig.baseDir = context.filesDir.path
        ZipCacheManager.instance = null
    }
    private val remote = Retrofit.Builder().baseUrl(server.url("/"))
        .addConverterFactory(MoshiConverterFactory.create(ConfigHolder.config)).build().create(RemoteSource::class.java)
    private val repository = TalbetixInfoRepository(remote, store, env)
    private val bookmarks = BookmarkStore(ZipCacheManager.getInstance())
    private val load = GetTalbetixInfoUseCase(store,
        DeleteTalbetixImageBasedOnSettingUseCase(store, DeleteTalbetixImageWithIdUseCase(ZipEditionStore())), bookmarks, repository)
    /**
     * Today's date as yyyyMMdd, used to build package ids such as TM_ followed by that date.
     */
    private val today = SimpleDateFormat("yyyyMMdd", Locale.JAPAN).format(Date())

    /**
     * Each package uses its id as pkg_id, contents_id and title, with the id plus _1 as
     * sub_pkg_id.
     */
    private fun pkg(id: String) = """{"product_id":"P","pkg_id":"$id","contents_id":"$id","contents_title":"$id",""" +
        """"url":"http://127.0.0.1/content/$id/d/$id.xml","edition":"M","sha":"T","sub_pkg_id":"${id}_1",""" +
        """"release_date":"","title_date":"2026/12/16 00:00:00"}"""
    /**
     * Two shelves, S151 Tokyo and S152 Osaka, each holding one of today's packages, with an empty
     * shelfs_dl.
     */
    private val body = """{"status":"ok","current_member_type":"non_member",""" +
        """"current_mode":"normal","login_type":"none","current_member_name":"","access":[],"shelfs":[""" +
        """{"shelf":"S151","shelf_name":"Tokyo","pkgs":[${pkg("TM_$today")}]},""" +
        """{"shelf":"S152","shelf_name":"Osaka","pkgs":[${pkg("OM_$today")}]}],"shelfs_dl":[]}"""
    private fun answer() = server.enqueue(MockResponse().setBody(body))

    @After
    fun stop() = server.shutdown()

    private val vm = TalbetixLibraryViewModel(load, GetTalbetixInfoCacheUseCase(bookmarks, repository), LocalDataStoreHolder(store),
        DeleteTalbetixImageWithIdUseCase(ZipEditionStore()), CompositeAnalytics(listOf()))
    private val regions = mapOf(ShelfRegion.TOKYO to "TM_$today", ShelfRegion.OSAKA to "OM_$today")

    /**
     * Runs up to 300 rounds of idling the main looper and sleeping 10 ms, about three seconds,
     * then fails with no value.
     */
    private fun <T> await(live: LiveData<T>): T {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); live.value?.let { return it }; Thread.sleep(10) }
        throw AssertionError("no value")
    }

    @Test
    fun libraryLoadsPackagesPerRegion() {
        answer()
        vm.refresh(true)
        // single requires exactly one package per region, so it fails if a region gets none or
        // several.
        assertEquals(regions, await(vm.shelfPackagesLive).mapValues { it.value.single().packageId })
    }

    @Test
    fun failingServerFallsBackToTheCache() {
        // The cache entry is stamped at time zero. With the server answering 500, the view model
        // must still show these cached shelves and report a MessageFailure as its load state.
        runBlocking { store.apiCacheDao.insert(ApiCacheEntity(0, "https://news.example/api/getSSLSmenInfo", body)) }
        server.enqueue(MockResponse().setResponseCode(500))
        vm.refresh(false)
        assertEquals(regions, await(vm.shelfPackagesLive).mapValues { it.value.single().packageId })
        assertTrue(vm.loadStateLive.value!!.value is Failure.MessageFailure)
    }

    @Test
    fun deepLinkOpensTheViewerOnItsPackage() {
        answer()
        // Two answers are queued for the two shelf-info requests the initial load makes.
        answer()
        // Starts the initial load with a deep link to article A1 in the Osaka package. The
        // resulting viewer event must name that package and article.
        vm.viewModelScope.launch { InitialLoadTalbetixInfoCoroutine.invoke(vm, true, "A1", "OM_$today", null) }
        val event = await(vm.viewerEventLive).value as TalbetixLibraryViewModel.ViewEvent.GotoViewer
        assertEquals("OM_$today" to "A1", event.talbetixPackage.packageId to event.articleId)
    }

    @Test
    fun deletingADownloadedPackageRemovesItFromTheStore() {
        // Records the package as downloaded and makes it current, so deleteTalbetixCache has a
        // target.
        ZipCacheManager.getInstance().addDownload("TM_$today")
        vm.currentPackage = TalbetixPackage("TM_$today", "t", "http://127.0.0.1/content/d/TM_$today.xml", ArticleCategory.MO,
            RegionCode.TOKYO, "s", Date(), 100)
        vm.deleteTalbetixCache()
        assertFalse(await(vm.packageEventLive).value.downloaded)
        // After deletion, the download progress map must be empty.
        assertEquals(mapOf<String, Int>(), bookmarks.dataStore.getDownloadProgress())
    }

    @Test
    fun downloadedEditionsNoLongerListedAreDeleted() = runBlocking {
        // The XM_ download is not on any shelf the server returns. After loading, only today's TM_
        // package remains in the progress map at 100, and it is flagged downloaded.
        ZipCacheManager.getInstance().addDownload("TM_$today")
        ZipCacheManager.getInstance().addDownload("XM_20200101")
        answer()
        assertEquals(true, load().first().packages.single().downloaded)
        assertEquals(mapOf("TM_$today" to 100), bookmarks.dataStore.getDownloadProgress())
    }
}
