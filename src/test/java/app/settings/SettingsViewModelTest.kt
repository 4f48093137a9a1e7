/*
 * Checks that a text size chosen through SettingsViewModel is written to in-memory Room databases
 * and read back by a second view model. newStore builds another LocalDataStore over the same two
 * databases. Reads through it therefore see only what reached the database, not state held by the
 * first store. Results arrive asynchronously, so each step polls with until before asserting.
 */
package app.settings

import android.os.Looper
import android.webkit.CookieManager
import androidx.room.Room
import app.analytics.AnalyticsReporter
import app.analytics.LoginRepository
import app.data.api.RemoteSource
import app.data.local.AppEnvironment
import app.data.local.AppStatus
import app.data.local.CacheClearer
import app.data.local.CookieStore
import app.data.local.LocalDataStore
import app.data.local.SharedPrefsHolder
import app.domain.TextSize
import app.download.ZipEditionStore
import app.repository.LocalDataStoreHolder
import app.repository.LoginServiceRepository
import app.talbetix.TalbetixImageDataStoreWrapper
import com.pelnetia.shimbun.data.db.AppDb
import com.pelnetia.shimbun.data.db.CacheDb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * These in-memory databases live as long as the test instance, so every store from newStore
     * shares them.
     */
    private val appDb = Room.inMemoryDatabaseBuilder(context, AppDb::class.java).build()
    private val cacheDb = Room.inMemoryDatabaseBuilder(context, CacheDb::class.java).build()
    private fun newStore() = LocalDataStore(
        appDb.userInfoDao(), appDb.cacheEntryDao(), appDb.userSettingDao(), SharedPrefsHolder(context),
        cacheDb.cacheDao(), CookieStore(CookieManager.getInstance()), AnalyticsReporter(context),
        CacheClearer(context, cacheDb.cacheDao()),
    )
    private val store = newStore()
    /**
     * A Retrofit client with a loopback base URL, used here only to build the
     * LoginServiceRepository the view model takes.
     */
    private val remote = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(RemoteSource::class.java)
    val viewModel = SettingsViewModel(TalbetixImageDataStoreWrapper(ZipEditionStore()), LocalDataStoreHolder(store),
        LoginServiceRepository(remote, store, AppEnvironment(context, AppStatus()), LoginRepository(store)))

    /**
     * Polls up to 200 rounds, draining the main looper and sleeping 10 ms each time, for about two
     * seconds. On timeout it returns silently and leaves the next assertion to fail.
     */
    private fun until(done: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(10) }
    }

    @Test
    fun textSizeChosenInSettingsIsStoredAndReadBack() {
        viewModel.loadUserSetting()
        until { viewModel.userSetting.value != null }
        // apply changes the loaded setting object in place before it is passed to
        // updateUserSetting.
        viewModel.updateUserSetting(viewModel.userSetting.value!!.apply { textSize = TextSize.TENTH })
        // The write is asynchronous, so a fresh store is polled until it reads TENTH.
        until { runBlocking { newStore().getUserSetting().textSize } == TextSize.TENTH }
        assertEquals(TextSize.TENTH, runBlocking { newStore().getUserSetting().textSize })
        // The second view model reuses the first one's deletion use case but reads through a new
        // store, so its setting must come from the database.
        val reloaded = SettingsViewModel(viewModel.deleteTalbetixImageAllUseCase, LocalDataStoreHolder(newStore()),
            LoginServiceRepository(remote, store, AppEnvironment(context, AppStatus()), LoginRepository(store)))
        reloaded.loadUserSetting()
        until { reloaded.userSetting.value != null }
        assertEquals(TextSize.TENTH, reloaded.userSetting.value!!.textSize)
    }
}
