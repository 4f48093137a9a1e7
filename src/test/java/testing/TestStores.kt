package testing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.webkit.CookieManager
import androidx.room.Room
import app.analytics.AnalyticsReporter
import app.data.local.AppEnvironment
import app.data.local.AppStatus
import app.data.local.CacheClearer
import app.data.local.CookieStore
import app.data.local.LocalDataStore
import app.data.local.SharedPrefsHolder
import com.pelnetia.shimbun.data.db.AppDb
import com.pelnetia.shimbun.data.db.CacheDb
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** LocalDataStore on fresh in-memory databases, built with the parts the app gives it. */
fun inMemoryLocalDataStore(context: Context, cookies: CookieStore = CookieStore(CookieManager.getInstance())): LocalDataStore {
    val cacheDb = Room.inMemoryDatabaseBuilder(context, CacheDb::class.java).build()
    val db = Room.inMemoryDatabaseBuilder(context, AppDb::class.java).build()
    return LocalDataStore(db.userInfoDao(), db.cacheEntryDao(), db.userSettingDao(), SharedPrefsHolder(context), cacheDb.cacheDao(),
        cookies, AnalyticsReporter(context), CacheClearer(context, cacheDb.cacheDao()))
}

/** AppEnvironment on a device whose active network reaches the internet. */
fun onlineEnvironment(context: Context): AppEnvironment = AppEnvironment(context, AppStatus()).also { online(context) }

/** The device's active network reaches the internet over Wi-Fi. */
fun onWifi(context: Context) = online(context, NetworkCapabilities.TRANSPORT_WIFI)

/** The device's active network reaches the internet, over the [transports] given. */
private fun online(context: Context, vararg transports: Int) {
    val cm = context.getSystemService(ConnectivityManager::class.java)!!
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { caps ->
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        transports.forEach { shadowOf(caps).addTransportType(it) }
    })
}

/** Runs the main looper 20 ms at a time, letting background work go on, until [done] or about 12 s have passed. */
fun idleUntil(done: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(20)
    }
}
