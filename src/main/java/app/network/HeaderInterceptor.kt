package app.network

import datastore.DeviceStatus
import app.data.local.LocalDataStore

import endpoint.EndPointSelector

import httpchain.InterceptorChain

import httpclient.Interceptor
import httpclient.Request
import httpclient.Response

import kotlinx.coroutines.runBlocking

import kotlin.coroutines.EmptyCoroutineContext

class HeaderInterceptor(
    val localDataStore: LocalDataStore,
    val deviceStatus: DeviceStatus,
    val endPointSelector: EndPointSelector
) : Interceptor {
    override fun intercept(chain: InterceptorChain): Response = chain.request.let { request ->
        val isApi: Boolean = request.url.urlString.startsWith("https://api.example/api/v1/")

        Request.Builder(request).apply {
            header("User-Agent", System.getProperty("http.agent") + " " + deviceStatus.userAgentSuffix)
            endPointSelector.applyTo(this)
            if (isApi) {
                // runBlocking holds the calling thread until settings load, once per API request.
                runBlocking(EmptyCoroutineContext) { localDataStore.loadSettings() }.run {
                    header("Current-Member", this.currentMember)
                    header("Current-Mode", this.currentMode)
                    header("Device", deviceStatus.deviceName)
                    header("App-Version", "1.20.1")
                }
            }
        }.run {
            chain.proceed(this.build())
        }
    }
}
