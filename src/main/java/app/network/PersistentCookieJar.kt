/*
 * Connects OkHttp's cookie hooks to a CookieStore. Cookies from responses are written as strings
 * into the store's cookie manager under the request URL. Cookies for a request are read back as
 * strings and parsed against that URL.
 */
package app.network

import app.data.local.CookieStore

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

import timber.log.Timber

class PersistentCookieJar(
    val cookieDataStore: CookieStore
) : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { cookieDataStore.cookieManager.setCookie(url.toString(), it.toString()) }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> = run {
        // Strings that Cookie.parse cannot read are dropped by mapNotNull instead of failing the
        // request.
        cookieDataStore.getSessionCookies(url.toString()).mapNotNull {
            Cookie.parse(url, it)
        }
    }.also {
        Timber.e("loadForRequest cookies : ${it.size}")
    }
}
