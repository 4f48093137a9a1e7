/*
 * Adds headers to every outgoing OkHttp request, then passes the rebuilt request down the chain.
 * All requests get a User-Agent and whatever the ServiceConfigurer sets on the builder. Only
 * requests whose URL begins with the API v1 base URL also get member, mode, device and app-version
 * headers, with member and mode taken from the stored user info.
 */
package app.network

import app.data.local.AppEnvironment
import app.data.local.LocalDataStore

import app.session.ServiceConfigurer
import com.pelnetia.shimbun.BuildConfig

import okhttp3.Interceptor.Chain

import okhttp3.Interceptor
import okhttp3.Response

import kotlinx.coroutines.runBlocking

import kotlin.coroutines.EmptyCoroutineContext

class HeaderInterceptor(
    val localDataStore: LocalDataStore,
    val deviceStatus: AppEnvironment,
    val endPointSelector: ServiceConfigurer
) : Interceptor {
    override fun intercept(chain: Chain): Response = chain.request().let { request ->
        val isApi: Boolean = request.url.toString().startsWith(BuildConfig.API_V1_BASE_URL)

        request.newBuilder().apply {
            header("User-Agent", System.getProperty("http.agent") + " " + deviceStatus.userAgent)
            endPointSelector.configure(this)
            if (isApi) {
                // runBlocking holds the OkHttp worker thread until the user info is read, because
                // intercept must return a Response synchronously.
                runBlocking(EmptyCoroutineContext) { localDataStore.getUserInfo() }.run {
                    header("Current-Member", this.memberType)
                    header("Current-Mode", this.mode)
                    header("Device", deviceStatus.deviceName)
                    header("App-Version", "1.20.1")
                }
            }
        }.run {
            chain.proceed(this.build())
        }
    }
}
