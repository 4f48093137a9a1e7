/*
 * Checks RemoteSource's request shape and JSON mapping against canned answers from MockWebServer;
 * no Robolectric runner is needed. api builds a Retrofit client rooted at a server path, using the
 * app's Moshi config. answer queues a body for the next request, so each test queues its answer
 * before calling and then inspects the recorded request with takeRequest.
 */
package app.data.api

import app.nav.ConfigHolder
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

// The answers are those of stubs/Server.java.
class RemoteSourceTest {
    private val server = MockWebServer()

    /**
     * Retrofit requires the base URL to end in '/', so paths such as "/api/v1/" keep that slash
     * and endpoint names append to it.
     */
    private fun <T> api(path: String, type: Class<T>): T = Retrofit.Builder().baseUrl(server.url(path))
        .addConverterFactory(MoshiConverterFactory.create(ConfigHolder.config)).build().create(type)

    private fun answer(json: String) = server.enqueue(MockResponse().setBody(json))

    @After
    fun stop() = server.shutdown()

    @Test
    fun loginIsAFormPostReadAsAccessInfo() = runBlocking {
        answer("""{"status":"ok","current_member_type":"paid_member","current_mode":"normal","login_type":"normal",""" +
            """"current_member_name":"Paid Reader","access":[{"function":"SM","right":1}]}""")
        val res = api("/api/v1/", RemoteSource::class.java).requestLogin(mapOf("login_id" to "a@b", "password" to "pw")).body()!!
        val req = server.takeRequest()
        // The login is a form POST to /api/v1/login; the '@' in the login id is percent-encoded as
        // %40.
        assertEquals("POST /api/v1/login login_id=a%40b&password=pw", "${req.method} ${req.path} ${req.body.readUtf8()}")
        // The test pins the mapping: messageText carries the status, statusText the member name,
        // planName the member type, and token "normal".
        assertEquals(listOf("ok", "Paid Reader", "paid_member", "normal"), listOf(res.messageText, res.statusText, res.planName, res.token))
        assertEquals(1, res.accessResults!!.single().right)
    }

    @Test
    fun shelfInfoListsShelvesAndPackages() = runBlocking {
        val pkg = """{"product_id":"P151","pkg_id":"TM_1","contents_id":"TM_1","contents_title":"T","url":"http://h/content/S151/TM_1/TM_1.zip",""" +
            """"xmlurl":"http://h/content/S151/TM_1/TM_1.xml","edition":"M","sha":"T","sub_pkg_id":"TM_1_1","release_date":"","title_date":"2026/12/16 00:00:00"}"""
        answer("""{"status":"ok","shelfs":[],"shelfs_dl":[{"shelf":"S151","shelf_name":"Tokyo","pkgs":[$pkg]}]}""")
        // talbetixInfo posts to getSSLSmenInfo. shelfs_dl maps to shelvesForDownload, pkgs to
        // packages and xmlurl to xmlUrl.
        val res = api("/api/v1/", RemoteSource::class.java).talbetixInfo(mapOf("type" to "auto")).body()!!
        assertEquals("/api/v1/getSSLSmenInfo", server.takeRequest().path)
        val p = res.shelvesForDownload!!.single().packages.single()
        assertEquals(listOf("S151", "TM_1.zip", "http://h/content/S151/TM_1/TM_1.xml"), listOf(res.shelvesForDownload!![0].shelf, p.url.substringAfterLast('/'), p.xmlUrl))
    }
}
