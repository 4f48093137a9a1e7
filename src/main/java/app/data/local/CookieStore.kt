package app.data.local

import android.webkit.CookieManager

/** Cookies of the web API and the web views, kept by the WebView CookieManager. */
class CookieStore(val cookieManager: CookieManager) {

    /** The cookies sent to [url], each as "name=value". */
    fun getSessionCookies(url: String): List<String> =
        cookieManager.getCookie(url)?.split(";")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    /** Name to value of the session cookies (e.g. sc_nki, sc_mp); null when there are none. */
    fun getSessionCookieMap(): Map<String, String>? =
        getSessionCookies(SESSION_URL).associate { it.substringBefore("=") to it.substringAfter("=", "") }
            .ifEmpty { null }

    companion object {
        val SESSION_URL: String = com.pelnetia.shimbun.BuildConfig.API_V1_BASE_URL
        val SESSION_COOKIE_NAMES = listOf("AID_SESS")
    }
}
