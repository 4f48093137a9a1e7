/*
 * Tests the scrap, shelf-info, cache and voice repositories against a MockWebServer. Each test
 * queues canned JSON answers and calls a repository through a Retrofit client pointed at that
 * server. It then inspects the recorded request body or header and the local store. Answers with
 * status ng must come back as typed exceptions chosen by the error code, carrying the server
 * message. The server is shut down after every test.
 */
package app.repository

import app.config.PromotionConfig
import app.data.api.RemoteSource
import app.data.cache.CacheSource
import app.domain.ViewerType
import app.nav.ConfigHolder
import com.pelnetia.shimbun.data.repository.exception.ApiErrorException
import com.pelnetia.shimbun.data.repository.exception.AppForceUpdateException
import com.pelnetia.shimbun.data.repository.exception.SessionInvalidException
import com.pelnetia.shimbun.model.VoiceAuthInfo
import entity.ApiCacheEntity
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import util.digestOf
import testing.onlineEnvironment
import testing.inMemoryLocalDataStore

// Answers as stubs/Server.java gives them.
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val store = inMemoryLocalDataStore(context)
    private val env = onlineEnvironment(context)
    /**
     * This is a getter, so each access builds a new Retrofit client for the server URL. remote and
     * info likewise give a fresh instance on every use.
     */
    private val retrofit get() = Retrofit.Builder().baseUrl(server.url("/"))
        .addConverterFactory(MoshiConverterFactory.create(ConfigHolder.config)).build()
    private val remote get() = retrofit.create(RemoteSource::class.java)
    private val info get() = TalbetixInfoRepository(remote, store, env)

    /**
     * MockWebServer hands out queued responses in order, one per request, so each test queues as
     * many answers as the calls it makes.
     */
    private fun answer(json: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(json))
    /**
     * Builds the error envelope, status ng plus an error code and a message, which the
     * repositories turn into exceptions.
     */
    private fun ng(code: String, message: String) = answer("""{"status":"ng","error":"$code","message":"$message"}""")

    @After
    fun stop() = server.shutdown()

    @Test
    fun scrapSendsTheArticleAndKeepsTheRights() = runBlocking {
        // The stored user is made a paid member first, because the request form is expected to
        // begin with current_member=paid_member.
        store.updateUserInfo(digestOf("paid@example.com"), store.getUserInfo().copy(memberType = "paid_member"))
        answer("""{"status":"ok","current_member_type":"paid_member","current_mode":"normal","login_type":"normal",""" +
            """"current_member_name":"Paid Reader","access":[{"function":"SC","right":1}]}""")
        ScrapRepository(remote, store, env).scrap("A123")
        // Reads the form-encoded body that was actually sent. The prefix check covers field order
        // as well as the values.
        val form = server.takeRequest().body.readUtf8()
        assertTrue(form, form.startsWith("current_member=paid_member&current_mode=normal&dev=android&app_ver=1.20.1&article_id=A123"))
        // The response grants function SC with right 1, and the stored user info must then report
        // the scrap right as ViewerType.FULL.
        assertEquals(ViewerType.FULL, store.getUserInfo().accessScrapRight)
    }

    @Test
    fun sessionInvalidLogsOut() = runBlocking {
        store.updateUserInfo(digestOf("paid@example.com"), store.getUserInfo().copy(memberType = "paid_member"))
        // Error code E00_00_02 must raise SessionInvalidException and also reset the stored member
        // type to non_member.
        ng("E00_00_02", "Please log in to scrap articles.")
        // assertThrows takes a plain lambda, so the suspend call is wrapped in its own
        // runBlocking.
        assertThrows(SessionInvalidException::class.java) { runBlocking { ScrapRepository(remote, store, env).scrap("A1") } }
        assertEquals("non_member", store.getUserInfo().memberType)
    }

    @Test
    fun shelfInfoAndItsErrors() = runBlocking {
        answer("""{"status":"ok","current_member_type":"non_member","current_mode":"normal","shelfs":[{"shelf":"S151","shelf_name":"Tokyo","pkgs":[]}]}""")
        // The shelves come from the JSON key shelfs. Fetch mode AUTO with kind TM_1 must end the
        // form with type=auto, action=auto and kind=TM_1.
        assertEquals("S151", info.getTalbetixInfo(TalbetixInfoRepository.FetchMode.AUTO, "TM_1").shelves!!.single().shelf)
        assertTrue(server.takeRequest().body.readUtf8().endsWith("&type=auto&action=auto&kind=TM_1"))
        // E00_00_03 maps to AppForceUpdateException, while the unlisted code E00_00_04 below maps
        // to ApiErrorException. Both keep the server message.
        ng("E00_00_03", "Please update the app.")
        val update = assertThrows(AppForceUpdateException::class.java) { runBlocking { info.getTalbetixInfo(TalbetixInfoRepository.FetchMode.NORMAL, null) } }
        assertEquals("Please update the app.", update.message)
        ng("E00_00_04", "No such call.")
        val other = assertThrows(ApiErrorException::class.java) { runBlocking { info.getTalbetixInfo(TalbetixInfoRepository.FetchMode.NORMAL, null) } }
        assertEquals("No such call.", other.message)
    }

    @Test
    fun cachedShelfInfoIsFreshForTenMinutes() = runBlocking {
        // The cache row for the shelf-info URL is stamped 11 minutes back, one minute past the
        // ten-minute window. Passing false therefore yields null, and passing true still returns
        // the stale entry.
        store.apiCacheDao.insert(ApiCacheEntity(System.currentTimeMillis() - 11 * 60 * 1000, "https://news.example/api/getSSLSmenInfo", """{"status":"ok","shelfs":[]}"""))
        assertNull(info.getInfoCache(false))
        assertEquals("ok", info.getInfoCache(true)!!.status)
    }

    @Test
    fun voiceSendsTheAuthAndReadsErrors() = runBlocking {
        // A minimal PromotionConfig where only the voice auth info is used. Messaging launch info
        // throws, so an unexpected call fails the test.
        val config = object : PromotionConfig {
            override fun fetchConfig(completed: () -> Unit) = Unit
            override fun getTopPromotionInfo() = null
            override fun getVoiceAuthInfo() = VoiceAuthInfo("id", "pw")
            override fun getMessagingLaunchInfo() = throw UnsupportedOperationException()
        }
        val voice = VoiceRepository(retrofit.create(CacheSource::class.java), env, config)
        answer("""{"voice_data":"UklGRg==","message":"ok"}""")
        assertEquals("UklGRg==", voice.getVoiceData("hello").voiceData)
        // The voice request must carry a Basic Authorization header with exactly this value.
        assertEquals("Basic aWQ6cHc=", server.takeRequest().getHeader("Authorization"))
        // A 401 that carries the error envelope must be read as ApiErrorException with the
        // server's message.
        answer("""{"status":"ng","error":"E01_00_01","message":"Unauthorized."}""", 401)
        assertEquals("Unauthorized.", assertThrows(ApiErrorException::class.java) { runBlocking { voice.getVoiceData("x") } }.message)
    }
}
