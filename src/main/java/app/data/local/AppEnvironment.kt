package app.data.local

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/** Device and app facts sent to the servers and used for layout choices. */
class AppEnvironment(private val context: Context, val appStatus: AppStatus) {

    val isTablet: Boolean
        get() = context.resources.configuration.smallestScreenWidthDp >= 600

    /** Sent as the `dev` request parameter. */
    val appChannel: String
        get() = if (isTablet) "android_tablet" else "android"

    val deviceName: String = "${Build.MANUFACTURER} ${Build.MODEL}"

    /** Appended to the system user agent of API requests and web views. */
    val userAgent: String = "ShimbunApp/1.20.1"

    fun isNetworkAvailable(): Boolean = hasTransport(null)

    fun isWifiConnected(): Boolean = hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

    private fun hasTransport(transport: Int?): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            (transport == null || caps.hasTransport(transport))
    }
}
