/*
 * Exercises the settings list against a helper-built store and a mock server. Before each test, a
 * Koin module builds the settings view model over the store and a Retrofit client pointed at the
 * server. A member user info is stored with viewer rights granted and push rights withheld, and
 * the fragment is shown in a bare activity. Rows are found by their summary text and clicked, and
 * until polls the main looper until the effect shows. Each test looks for one effect: a changed
 * setting, a permission request, deleted edition files, or a logout request followed by a restart
 * into the root graph.
 */
package com.pelnetia.shimbun.ui.settings

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.LoginRepository
import app.data.api.RemoteSource
import app.domain.ViewerType.FULL
import app.domain.ViewerType.NONE
import app.download.ZipEditionStore
import app.download2.Preferences
import app.nav.ConfigHolder
import app.repository.LocalDataStoreHolder
import app.repository.LoginServiceRepository
import app.resource.ZipCacheManager
import app.settings.SettingsViewModel
import app.settings.model.UserInfo
import app.talbetix.TalbetixImageDataStoreWrapper
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import config.AppConfig
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import testing.inMemoryLocalDataStore
import testing.onlineEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // every row on screen
class SettingsFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    private val store = inMemoryLocalDataStore(context)
    /**
     * Its url is taken in open for the client; only the logout test queues a reply.
     */
    private val server = MockWebServer()
    private lateinit var activity: AppCompatActivity
    /**
     * Set anew by showSettings each time the fragment is replaced.
     */
    private lateinit var list: RecyclerView

    @Before
    fun open() {
        // This client has no cookie jar; these tests read only the bodies of the replies.
        val remote = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(MoshiConverterFactory.create(ConfigHolder.config))
            .build().create(RemoteSource::class.java)
        startKoin {
            modules(module {
                viewModel { SettingsViewModel(TalbetixImageDataStoreWrapper(ZipEditionStore()), LocalDataStoreHolder(store),
                    LoginServiceRepository(remote, store, onlineEnvironment(context), LoginRepository(store))) }
                single { CompositeAnalytics(emptyList()) }
                single { LoginRepository(store) }
            })
        }
        // viewer settings granted, push settings not, a member (so logout is offered)
        runBlocking { store.updateUserInfo("d1", UserInfo("", "", false, FULL, NONE, FULL, NONE, FULL, NONE, "member", "m", "normal")) }
        // Built after the store is seeded, so the first showing reads the member info.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        showSettings()
    }

    private fun showSettings() {
        // A new fragment each time, so a test that changes the store first can call this again to
        // see fresh rows.
        val fragment = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        list = fragment.requireView() as RecyclerView
        // Returns once any row is laid out; rows bound later are waited for by the tests
        // themselves.
        until { list.childCount > 0 }
    }

    @After
    fun stop() {
        stopKoin()
        server.shutdown()
    }

    private fun until(done: () -> Boolean) {
        // At most 300 rounds of draining the main looper with 10 ms sleeps. It returns quietly on
        // timeout, so the assertion that follows reports the failure.
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(10) }
    }

    /**
     * first() throws when no laid-out row shows the label.
     */
    private fun row(label: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.text_summary)?.text == label }

    @Test
    fun rowsAreEnabledByTheAccessRights() {
        // The first two rows follow the viewer rights (FULL), the next two follow the push rights
        // (NONE), and logout is offered to a member.
        assertTrue(row("記事の点滅").isEnabled)
        assertTrue(row("表示する地域").isEnabled)
        assertFalse(row("主な見出し").isEnabled)
        assertFalse(row("おすすめ記事").isEnabled)
        assertTrue(row("ログアウト").isEnabled)
    }

    @Test
    fun flippingASwitchRowSavesTheSetting() {
        // The stored value is read first, so the test holds whichever way the default lies.
        val before = runBlocking { store.getUserSetting().viewerLongTapEnabled }
        row("長押しで記事を表示").performClick()
        // Waits for the flip to reach the store.
        until { runBlocking { store.getUserSetting().viewerLongTapEnabled } != before }
        assertEquals(!before, runBlocking { store.getUserSetting().viewerLongTapEnabled })
    }

    @Test
    fun turningOnAPushSettingAsksForTheNotificationPermission() {
        // Grants push rights and turns the main-titles setting off, so that tapping its row turns
        // it on.
        runBlocking {
            store.updateUserInfo("d1", store.getUserInfo().copy(accessPushSettingsRight = FULL))
            store.updateUserSetting(store.getUserSetting().apply { mainTitlesEnabled = false }, false)
        }
        // The fragment is shown again to pick up the changed rights.
        showSettings()
        // Polled, since the rows may first bind with the old rights.
        until { row("主な見出し").isEnabled }
        row("主な見出し").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // never asked before: the system prompt, not the device settings dialog
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())
    }

    @Test
    fun deleteDataAfterConfirmingEmptiesTheEditionStore() {
        // The edition store and cache manager read these globals, so they are pointed at test
        // locations and the cache singleton is cleared before use.
        Preferences.prefs = context.getSharedPreferences("test", 0)
        AppConfig.baseDir = context.filesDir.path
        ZipCacheManager.instance = null
        // An edition folder with one file, also registered as a download, so that deletion has
        // both a folder and a list entry to clear.
        val edition = File(AppConfig.baseDir, AppConfig.getLocalPath("ed_20261216")).apply { mkdirs() }
        File(edition, "page.xml").writeText("x")
        ZipCacheManager.getInstance().addDownload("ed_20261216")

        // The row first opens a confirmation dialog, and its positive button starts the deletion.
        row("データを削除").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = activity.supportFragmentManager.findFragmentByTag("MessageDialogFragment") as DialogFragment
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for the folder to go and the progress dialog to close, so the download list is
        // read only after the delete has finished.
        until { !edition.exists() && activity.supportFragmentManager.findFragmentByTag("ProgressDialogFragment") == null }
        assertFalse(edition.exists())
        assertEquals("", Preferences.readString("ContentDownloadList", ""))
    }

    @Test
    fun logoutAfterConfirmingEndsTheSessionAndOpensTheLibrary() {
        // The reply to the logout call, which returns the user to non_member.
        server.enqueue(MockResponse().setBody("""{"status":"ok","current_member_type":"non_member","current_mode":"normal","access":[]}"""))
        row("ログアウト").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = activity.supportFragmentManager.findFragmentByTag("MessageDialogFragment") as DialogFragment
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // peek leaves the intent in place for the read below.
        until { shadowOf(context).peekNextStartedActivity() != null }
        // takeRequest returns the first request the server received, which must be the logout
        // call.
        assertTrue(server.takeRequest().path!!.endsWith("logout"))
        assertEquals("non_member", runBlocking { store.getUserInfo().memberType })
        // The same key as NavController.KEY_DEEP_LINK_IDS, written out.
        val deepLink = shadowOf(context).nextStartedActivity.extras!!.getIntArray("android-support-nav:controller:deepLinkIds")!!
        assertEquals(R.id.nav_graph_root, deepLink.last()) // whose start is the library
    }
}
