/*
 * Tests LocalDataStore over in-memory Room databases created once per test instance, so every
 * store made by newStore shares the same AppDb and CacheDb. Tests write through one store and read
 * through a fresh one, showing the data was persisted rather than held only in that object. Other
 * cases cover the API cache lookup by time, the base-date rule for counting login days, and how
 * access rights from an AccessInfo are mapped onto the user.
 */
package app.data.local

import android.webkit.CookieManager
import androidx.room.Room
import app.access.model.AccessInfo
import app.analytics.AnalyticsReporter
import app.domain.TextSize
import app.domain.ViewerType
import com.pelnetia.shimbun.data.api.v1.response.AccessRes
import com.pelnetia.shimbun.data.db.AppDb
import com.pelnetia.shimbun.data.db.CacheDb
import com.pelnetia.shimbun.data.repository.exception.UserInfoUnmatchedException
import entity.ApiCacheEntity
import java.util.GregorianCalendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.digestOf

@RunWith(RobolectricTestRunner::class)
class LocalDataStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val appDb = Room.inMemoryDatabaseBuilder(context, AppDb::class.java).build()
    private val cacheDb = Room.inMemoryDatabaseBuilder(context, CacheDb::class.java).build()

    /**
     * Each call makes a new LocalDataStore over the shared databases, SharedPrefsHolder and a
     * CookieStore on the global CookieManager.
     */
    private fun newStore() = LocalDataStore(
        appDb.userInfoDao(), appDb.cacheEntryDao(), appDb.userSettingDao(), SharedPrefsHolder(context),
        cacheDb.cacheDao(), CookieStore(CookieManager.getInstance()), AnalyticsReporter(context),
        CacheClearer(context, cacheDb.cacheDao()),
    )

    @Test
    fun savedUserAndSettingAreReadBack() = runBlocking {
        val store = newStore()
        // The default user from getUserInfo is the base, and only the login fields change.
        val user = store.getUserInfo().copy(loginId = "reader", password = "secret", memberType = "paid")
        store.updateUserInfo(digestOf("reader"), user)
        store.updateUserSetting(store.getUserSetting().copy(textSize = TextSize.TENTH), false)

        val again = newStore()
        assertEquals(user, again.getUserInfo())
        assertEquals(TextSize.TENTH, again.getUserSetting().textSize)
    }

    @Test
    fun logoutReturnsToTheNonMember() = runBlocking {
        val store = newStore()
        store.updateUserInfo(digestOf("reader"), store.getUserInfo().copy(loginId = "reader", memberType = "paid"))
        store.logout()
        assertEquals("non_member", newStore().getUserInfo().memberType)
        // The store that logged out also reports an empty login id afterwards, not only a freshly
        // built one.
        assertEquals("", store.getUserInfo().loginId)
    }

    @Test
    fun apiCacheIsFoundOnlyFromItsTimeOn() = runBlocking {
        val dao = cacheDb.cacheDao()
        // An entry stamped 1000 is found by a query at 1000 but not at 1001, so an entry at
        // exactly the query time still counts.
        dao.insert(ApiCacheEntity(1000L, "https://news.example/api/getSSLSmenInfo", "{}"))
        assertEquals("{}", dao.findByModifiedAfter(1000L)?.response)
        assertNull(dao.findByModifiedAfter(1001L))
    }

    /** MainActivity counts consecutive login days on this calendar, whose day runs from 06:00 to 05:59. */
    @Test
    fun theBaseDateOfTheSmallHoursIsTheDayBefore() {
        // GregorianCalendar months are zero-based. Hour 7 of day 10 maps to day 10 at midnight.
        // Hour 1 of day 11 falls before 06:00, so it maps to the same base as day 10.
        fun base(day: Int, hour: Int) = LocalDataStore.toBaseDate(GregorianCalendar(2026, 11, day, hour, 0).time)
        assertEquals(GregorianCalendar(2026, 11, 10).time, base(10, 7))
        assertEquals(base(10, 7), base(11, 1))
    }

    @Test
    fun accessRightsAreMappedAndMemberChangeIsReported() {
        val store = newStore()
        // The object fills only the AccessInfo fields the mapping reads; accountId and expiresAt
        // are null.
        val access = object : AccessInfo {
            override val accountId = null
            override val token = "normal"
            override val messageText = "ok"
            override val statusText = "Taro"
            override val planName = "paid_member"
            override val expiresAt = null
            override val accessResults = listOf(AccessRes("SM", 1), AccessRes("SC", 2))
        }
        // The exception is expected. The reads after it show that the new rights and member type
        // were saved before it was thrown.
        assertThrows(UserInfoUnmatchedException::class.java) { runBlocking { store.updateUserInfoMeta(access) } }
        val user = runBlocking { store.getUserInfo() }
        // The test expects function SM with right 1 to become FULL talbetix access and SC with
        // right 2 to become SAMPLE scrap access. Push settings, absent from the list, come out as
        // NONE.
        assertEquals(listOf(ViewerType.FULL, ViewerType.SAMPLE, ViewerType.NONE),
            listOf(user.accessTalbetixRight, user.accessScrapRight, user.accessPushSettingsRight))
        assertEquals("paid_member", user.memberType)
    }
}
