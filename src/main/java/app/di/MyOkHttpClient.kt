package app.di

import android.app.Application
import app.network.HeaderInterceptor
import app.network.PersistentCookieJar
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** The OkHttp client of the web APIs: app headers, cookies shared with the WebView; the voice API may take long. */
class MyOkHttpClient : KoinComponent {
    fun build(app: Application, longTimeout: Boolean = false): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HeaderInterceptor(get(), get(), get()))
        .cookieJar(PersistentCookieJar(get()))
        .apply { if (longTimeout) readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS) }
        .build()
}
