/*
 * Serves a 240 by 300 PNG from a local JDK HttpServer and checks that ThumbnailDrawable downloads
 * it. The bitmap must then be scaled to the ImageView's 120 by 150 layout size. Globals the
 * download path reads (preferences, the fetcher's connectivity manager and the base directory) are
 * set first. Loading finishes off the test thread, so the test polls scaledBitmap for up to 20
 * seconds and stops the server in finally.
 */
package app.viewer3

import android.app.Activity
import android.net.ConnectivityManager
import android.view.ViewGroup
import android.widget.ImageView
import app.download2.NetworkFetcher
import app.download2.Preferences
import com.sun.net.httpserver.HttpServer
import config.AppConfig
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThumbnailDrawableTest {
    @Test
    fun loadsThePageImageScaledToThumbnailSize() {
        val app = RuntimeEnvironment.getApplication()
        Preferences.prefs = app.getSharedPreferences("test", 0)
        NetworkFetcher.instance.connectivityManager = app.getSystemService(ConnectivityManager::class.java)
        AppConfig.baseDir = app.filesDir.path
        // A 240x300 source is exactly twice the 120x150 target in each direction, so both
        // dimensions must halve.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(240, 300, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Port 0 lets the system pick a free loopback port, which is read back from server.address
        // for the URL.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            ex.sendResponseHeaders(200, png.size.toLong())
            ex.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val drawable = ThumbnailDrawable(ImageView(activity).apply { layoutParams = ViewGroup.LayoutParams(120, 150) }, activity)
            drawable.url = "http://127.0.0.1:${server.address.port}/t/p1.png"
            drawable.cacheKey = "ED01"
            drawable.visible.set(true)
            drawable.load(50)
            val deadline = System.currentTimeMillis() + 20000
            // Polls every 50 ms until the bitmap appears or the deadline passes. On timeout, the
            // width assertion fails on the missing bitmap.
            while (drawable.scaledBitmap == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertEquals(120, drawable.scaledBitmap.width)
            assertEquals(150, drawable.scaledBitmap.height)
        } finally {
            server.stop(0)
        }
    }
}
