/*
 * Runs TalbetixLibraryFragment inside a Robolectric FragmentActivity, talking to stubs/Server.java
 * started as a separate Java process on a free port with a temporary data folder. Koin supplies
 * the view models the fragment resolves, built over an in-memory store, a Retrofit RemoteSource on
 * the stub and a BookmarkStore over ZipCacheManager. Kotlin runs property initialisers and the
 * init block in source order, so the server, store and Koin exist before the fragment and activity
 * at the end are created. stop tears down Koin, the process and the folder after each test.
 */
package app.library

import android.app.AlertDialog as PlatformAlertDialog
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.config.PromotionConfig
import app.config.PromotionConfigRepository
import app.session.Base64Util
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelnetia.shimbun.model.TopPromotionInfo
import app.data.api.RemoteSource
import app.download.ZipEditionStore
import app.download2.Preferences
import app.main.MessagingViewModel
import app.nav.ConfigHolder
import app.repository.LocalDataStoreHolder
import app.repository.TalbetixInfoRepository
import app.resource.ZipCacheManager
import app.settings.model.EmptyHolder
import app.talbetix.DeleteTalbetixImageBasedOnSettingUseCase
import app.talbetix.DeleteTalbetixImageWithIdUseCase
import app.talbetix.GetTalbetixInfoCacheUseCase
import app.talbetix.GetTalbetixInfoUseCase
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.common.value.ViewerPaywallDialogType
import com.pelnetia.shimbun.model.TalbetixPackage
import com.pelnetia.shimbun.ui.dialog.MessageDialogFragment
import com.pelnetia.shimbun.ui.library.TalbetixLibraryFragment
import com.pelnetia.shimbun.ui.library.ViewerPaywallDialogFragment
import config.AppConfig
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import p8.BookmarkStore
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import testing.inMemoryLocalDataStore
import testing.onlineEnvironment

// The library screen against stubs/Server.java serving two shelves with one edition of today each, as a guest.
@RunWith(RobolectricTestRunner::class)
class LibraryScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The port is one the system reports free; the socket is closed at once so the stub process
     * can bind it.
     */
    private val port = ServerSocket(0).use { it.localPort }
    private val today = Date()
    /**
     * The shelf folders hold a shelf.properties with the name. Each edition folder is named after
     * the first letter of the shelf name plus "M_" and the yyyyMMdd date, so Tokyo gives TM_ and
     * Osaka gives OM_.
     */
    private val data = Files.createTempDirectory("stub").toFile().also { d ->
        File("stubs/data/server.properties").copyTo(File(d, "server.properties"))
        for ((shelf, name) in listOf("S151" to "Tokyo", "S152" to "Osaka")) {
            File(d, "content/$shelf/shelf.properties").apply { parentFile.mkdirs() }.writeText("name=$name")
            File(d, "content/$shelf/${name[0]}M_${SimpleDateFormat("yyyyMMdd").format(today)}/edition.properties")
                .apply { parentFile.mkdirs() }.writeText("title_date=${SimpleDateFormat("yyyy/MM/dd").format(today)} 00:00:00")
        }
    }
    /**
     * This package id matches the Tokyo edition folder built above.
     */
    private val tokyo = "TM_${SimpleDateFormat("yyyyMMdd").format(today)}"
    /**
     * The JDK's java launcher runs the single-file source with the port and data folder. readLine
     * blocks until the process prints its first line, so tests wait for the stub's first output
     * before using it.
     */
    private val server = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path, "stubs/Server.java", "$port", data.path)
        .redirectErrorStream(true).start().also { it.inputStream.bufferedReader().readLine() }
    private val store = inMemoryLocalDataStore(context)
    /**
     * These globals are set here, before bookmarks calls ZipCacheManager.getInstance, so the
     * manager is created on this app's preferences and folders.
     */
    private val env = onlineEnvironment(context).also {
        Preferences.prefs = context.getSharedPreferences("test", 0)
        AppConfig.baseDir = context.filesDir.path
        ZipCacheManager.instance = null
    }
    private val remote = Retrofit.Builder().baseUrl("http://127.0.0.1:$port/api/v1/")
        .addConverterFactory(MoshiConverterFactory.create(ConfigHolder.config)).build().create(RemoteSource::class.java)
    private val repository = TalbetixInfoRepository(remote, store, env)
    private val bookmarks = BookmarkStore(ZipCacheManager.getInstance())
    /**
     * fetchConfig calls back at once, so MessagingViewModel does not wait on a fetch; the launch
     * message is never expected in this screen.
     */
    private val noPromotion = object : PromotionConfig {
        override fun fetchConfig(completed: () -> Unit) = completed()
        override fun getTopPromotionInfo() = null
        override fun getVoiceAuthInfo() = null
        override fun getMessagingLaunchInfo() = error("not shown in the library")
    }

    init {
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(context)
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        // The banner depends on the defaults being loaded, so the test waits for the task before
        // Koin and the fragment can read them.
        while (!defaults.isComplete) Thread.sleep(10)
        // One delete use case is shared by the setting-based cleanup and by the library view
        // model.
        val delete = DeleteTalbetixImageWithIdUseCase(ZipEditionStore())
        startKoin { modules(module {
            single { CompositeAnalytics(listOf()) }
            // the banner comes from the remote config defaults
            single<PromotionConfig> { PromotionConfigRepository(FirebaseRemoteConfig.getInstance(), Base64Util()) }
            viewModel { MessagingViewModel(config.ConfigHolder(noPromotion, store), LocalDataStoreHolder(store)) }
            viewModel {
                TalbetixLibraryViewModel(GetTalbetixInfoUseCase(store, DeleteTalbetixImageBasedOnSettingUseCase(store, delete), bookmarks,
                    repository), GetTalbetixInfoCacheUseCase(bookmarks, repository), LocalDataStoreHolder(store), delete, get())
            }
        }) }
    }

    @After
    fun stop() {
        stopKoin()
        server.destroy()
        data.deleteRecursively()
    }

    /**
     * This is a var because navigatedLibrary replaces it with the fragment the navigation graph
     * creates.
     */
    private var library = TalbetixLibraryFragment().apply { arguments = Bundle() }
    /**
     * The app theme is set before setup() creates the views, so layouts that use its attributes
     * inflate.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.Theme_Shimbun) }.setup().get()

    /** Starts the library and waits for the Tokyo page's list. */
    private fun tokyoList(): RecyclerView {
        // The fragment is added only once, so later calls just wait again on a library that is
        // already shown.
        if (!library.isAdded) activity.supportFragmentManager.beginTransaction().add(android.R.id.content, library).commitNow()
        // The loop makes up to 300 rounds of idling and a 10 ms sleep, looking at the first
        // LibraryFragment page's list. It returns once the adapter has items and fails with "no
        // packages" otherwise.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val page = library.childFragmentManager.fragments.filterIsInstance<LibraryFragment>().firstOrNull()
            val list = page?.view?.findViewById<RecyclerView>(R.id.list)
            if (list != null && list.adapter!!.itemCount > 0) return list
            Thread.sleep(10)
        }
        throw AssertionError("no packages")
    }

    private fun items(list: RecyclerView) = (list.adapter as LibraryAdapter).items

    private fun idleUntil(done: () -> Boolean) {
        // Same polling as tokyoList, but it returns quietly on timeout and leaves the failure to
        // the assertion that follows.
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(10) }
    }

    @Test
    fun libraryShowsThePromotionBannerAndTheShelfPackagesTheServerLists() {
        val list = tokyoList()
        // Items map to the package id, the banner title or themselves. The expected row order is
        // banner, then the Tokyo package, then EmptyHolder.
        assertEquals(listOf("紙面ビューアーのご案内", tokyo, EmptyHolder),
            items(list).map { (it as? TalbetixPackage)?.packageId ?: (it as? TopPromotionInfo)?.title ?: it })
        val pager = library.requireView().findViewById<ViewPager>(R.id.view_pager)!!.adapter!!
        // The pager's page titles come from the two shelf names, in the order the server lists
        // them.
        assertEquals(listOf("Tokyo", "Osaka"), (0 until pager.count).map { pager.getPageTitle(it) })
    }

    @Test
    fun aPackageTheGuestHasNoRightToOpensThePaywall() {
        val list = tokyoList()
        // Position 1 is the package because the banner occupies position 0.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { library.childFragmentManager.findFragmentByTag("ViewerPaywallDialogFragment") != null }
        val dialog = library.childFragmentManager.findFragmentByTag("ViewerPaywallDialogFragment") as ViewerPaywallDialogFragment
        // A guest without the right gets the SAMPLE_NOT_LOGIN paywall, which shows its login
        // button.
        assertEquals(ViewerPaywallDialogType.SAMPLE_NOT_LOGIN, ViewerPaywallDialogFragmentArgs.fromBundle(dialog.requireArguments()).dialogType)
        assertEquals(View.VISIBLE, dialog.requireDialog().findViewById<View>(R.id.button_login)!!.visibility)
    }

    @Test
    fun deletingADownloadedPackageAsksFirst() {
        // The package is marked downloaded before the list loads, so its row shows the trash
        // button.
        ZipCacheManager.getInstance().addDownload(tokyo)
        val list = tokyoList()
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.itemTrash)!!.performClick()
        idleUntil { library.childFragmentManager.findFragmentByTag("MessageDialogFragment") != null }
        val confirm = library.childFragmentManager.findFragmentByTag("MessageDialogFragment") as MessageDialogFragment
        (confirm.requireDialog() as AlertDialog).getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { !(items(list)[1] as TalbetixPackage).downloaded }
        assertFalse((items(list)[1] as TalbetixPackage).downloaded)
        assertEquals(mapOf<String, Int>(), bookmarks.dataStore.getDownloadProgress())
    }

    /** The library as the app's navigation graph starts it, with [args]. */
    private fun navigatedLibrary(args: Bundle): RecyclerView {
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The start destination is moved to nav_graph_root, so the graph opens the library at once
        // with the given arguments.
        val graph = host.navController.navInflater.inflate(R.navigation.nav_graph_splash).apply { setStartDestination(R.id.nav_graph_root) }
        host.navController.setGraph(graph, args)
        shadowOf(Looper.getMainLooper()).idle()
        // After the looper is idled, the primary navigation fragment is the library created by the
        // graph, which tokyoList then waits on.
        library = host.childFragmentManager.primaryNavigationFragment as TalbetixLibraryFragment
        return tokyoList()
    }

    @Test
    fun aDeepLinkWithTalbetixIdOpensTheViewerOnThatPackage() {
        navigatedLibrary(bundleOf("talbetix_id" to tokyo))
        // A talbetix_id argument naming a listed package is expected to start ViewerActivity with
        // that package as an extra.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals("com.pelnetia.shimbun.ui.viewer.ViewerActivity", viewer.component!!.className)
        assertEquals(tokyo, viewer.getParcelableExtra<TalbetixPackage>("talbetixPackage")!!.packageId)
    }
}
