/*
 * Checks that the use case deletes only downloaded editions older than the stored auto-delete
 * period. It stores TWO_WEEKS and creates two edition directories named by date, 20 days and 3
 * days back. It then runs the use case on both ids and checks the returned list and what remains
 * on disk.
 */
package app.talbetix

import android.webkit.CookieManager
import androidx.room.Room
import app.analytics.AnalyticsReporter
import app.data.local.CacheClearer
import app.data.local.CookieStore
import app.data.local.LocalDataStore
import app.data.local.SharedPrefsHolder
import app.domain.AutoDeletePeriod
import app.download.ZipEditionStore
import app.download2.Preferences
import com.pelnetia.shimbun.data.db.AppDb
import com.pelnetia.shimbun.data.db.CacheDb
import config.AppConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeleteTalbetixImageBasedOnSettingUseCaseTest {
    @Test
    fun onlyEditionsOlderThanTheChosenPeriodAreDeleted() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val appDb = Room.inMemoryDatabaseBuilder(context, AppDb::class.java).build()
        val cacheDb = Room.inMemoryDatabaseBuilder(context, CacheDb::class.java).build()
        val store = LocalDataStore(
            appDb.userInfoDao(), appDb.cacheEntryDao(), appDb.userSettingDao(), SharedPrefsHolder(context),
            cacheDb.cacheDao(), CookieStore(CookieManager.getInstance()), AnalyticsReporter(context),
            CacheClearer(context, cacheDb.cacheDao()),
        )
        store.updateUserSetting(store.getUserSetting().copy(autoDelete = AutoDeletePeriod.TWO_WEEKS), false)
        // Sets the global preferences and base directory first, since the edition paths below are
        // resolved against AppConfig.baseDir.
        Preferences.prefs = context.getSharedPreferences("test", 0)
        AppConfig.baseDir = context.filesDir.path
        // An edition id is ed_ followed by a yyyyMMdd date. For example, run on the 10th of a
        // month, daysAgo(3) gives ed_ plus that month's 7th. Days are counted as 86,400,000 ms
        // each.
        fun daysAgo(days: Int) = "ed_" + SimpleDateFormat("yyyyMMdd", Locale.JAPAN).format(Date(System.currentTimeMillis() - days * 86_400_000L))
        val old = daysAgo(20)
        val recent = daysAgo(3)
        // Each edition gets a page.xml, after its parent directories are created, so the directory
        // exists on disk.
        listOf(old, recent).forEach { File(AppConfig.baseDir, AppConfig.getLocalPath(it) + "/page.xml").apply { parentFile!!.mkdirs() }.writeText("x") }

        val useCase = DeleteTalbetixImageBasedOnSettingUseCase(store, DeleteTalbetixImageWithIdUseCase(ZipEditionStore()))
        // With TWO_WEEKS, the 20-day edition is past the cutoff and the 3-day one is not, so only
        // old is returned and deleted. The second map is left empty.
        assertEquals(listOf(old), useCase(mapOf(old to 0, recent to 0), emptyMap()))
        assertFalse(File(AppConfig.baseDir, AppConfig.getLocalPath(old)).exists())
        assertTrue(File(AppConfig.baseDir, AppConfig.getLocalPath(recent)).exists())
    }
}
