/*
 * Drives ArticleDetailViewModel over an edition unpacked from a hand-built zip, checking the
 * article it loads and that scrapping that article is refused. The zip is installed through
 * ZipCacheManager's UnzipTask before the view model exists, so TextArticleRepository over
 * ZipEditionStore finds the edition already on disk. Loading completes asynchronously, so the test
 * polls the LiveData while idling the main looper, then sends a scrap and reads the one-shot event
 * it produces.
 */
package app.articledetail

import android.os.Looper
import app.data.api.RemoteSource
import app.data.local.AppEnvironment
import app.data.local.AppStatus
import app.domain.ViewPermission
import app.download.ZipEditionStore
import app.download2.Preferences
import app.download2.XorInputStream
import app.repository.AccountStore
import app.repository.LocalDataStoreHolder
import app.repository.ScrapRepository
import app.repository.TextArticleRepository
import app.resource.ZipCacheManager
import app.settings.model.ArticleBody
import com.pelnetia.shimbun.android.R
import config.AppConfig
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import testing.inMemoryLocalDataStore

@RunWith(RobolectricTestRunner::class)
class ArticleDetailViewModelTest {
    /**
     * Every XML entry is stored in the form XorInputStream makes of the plain text, as in the
     * other zip tests here.
     */
    private fun xor(s: String) = XorInputStream(s.byteInputStream()).readBytes()

    @Test
    fun loadsAnArticleOfTheDownloadedEditionAndRefusesItsScrap() {
        val app = RuntimeEnvironment.getApplication()
        Preferences.prefs = app.getSharedPreferences("detail", 0)
        AppConfig.baseDir = app.filesDir.path
        // Clearing the shared instance keeps getInstance below from returning a manager built in
        // an earlier test with other preferences or directories.
        ZipCacheManager.instance = null
        val zip = File(app.cacheDir, "ed_1216.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            mapOf("d1/ed_1216.xml" to xor("""<Edition Name="M" PageShift="false" PageWidth="10" PageHeight="20"><Page ID="p1" XMLLocation="pages_xml/p1.xml" PageNumber="1"/></Edition>"""),
                "d1/ed_1216_ar.xml" to xor("""<viewer_xml><photo_path>photos/</photo_path><pages><page><page_number>1</page_number><page_name>Front</page_name><articles>
<article><topic_id>a1</topic_id><article_title>Rain</article_title><time_stamp>2026-12-16</time_stamp><scrap>0</scrap><article_body>Wet.</article_body><photos/><relations/></article>
</articles></page></pages></viewer_xml>"""),
                "d1/pages_images/1/lv1_0_0.dx" to ByteArray(64)).forEach { (name, bytes) ->
                out.putNextEntry(ZipEntry(name)); out.write(bytes); out.closeEntry()
            }
        }
        // run() is called directly, so the unzip finishes on the test thread before the view model
        // reads the edition; the listener is an empty ResultListener.
        ZipCacheManager.getInstance().UnzipTask(zip.path, "http://127.0.0.1/p", "ed_1216").apply { listener = ZipCacheManager.ResultListener {} }.run()

        val store = inMemoryLocalDataStore(app)
        val env = AppEnvironment(app, AppStatus())
        val remote = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(RemoteSource::class.java)
        val viewModel = ArticleDetailViewModel(AccountStore(store, env), TextArticleRepository(ZipEditionStore()),
            ScrapRepository(remote, store, env), LocalDataStoreHolder(store), env)
        viewModel.loadTextArticleDetail("a1")
        // The test polls for up to 10 seconds, sleeping 20 ms and idling the main looper each
        // round so posted values arrive. On timeout the value stays null and the !! below fails
        // the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.articleDetail.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
        val detail = viewModel.articleDetail.value!!
        // The title comes from article_title and memmei from the page's page_name, "Front".
        assertEquals(listOf("Rain", "Front"), listOf(detail.main.title, detail.main.memmei))
        assertEquals(listOf(ArticleBody.ArticleBodyText("Wet.")), detail.bodies)
        assertEquals(ViewPermission.CannotByArticle, detail.scrap)
        viewModel.scrap(detail)
        // A single idle of the main looper is enough for the scrap refusal to post its event. The
        // event is a wrapper whose value is the alert.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ArticleDetailViewModel.UiEvent.ShowAlert(R.string.message_error_scrap_failed_by_article), viewModel.event.value!!.value)
    }
}
