package app.network

import datastore.CookieDataStore

import httpclient.Cookie
import httpclient.CookieJar
import httpclient.HttpUrl

import logging.Logger

class PersistentCookieJar(
    val cookieDataStore: CookieDataStore
) : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Each cookie's string form is stored under the full request URL.
        cookies.forEach { cookieDataStore.cookieManager.setCookie(url.urlString, it.toString()) }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> = run {
        // Stored strings the parser rejects return null and are dropped instead of failing the
        // request.
        cookieDataStore.loadCookies(url.urlString).mapNotNull {
            Cookie.Parser.parse(url, it)
        }
    }.also {
        // Only the count is logged, not the cookie values.
        Logger.e("loadForRequest cookies : ${it.size}")
    }
}
