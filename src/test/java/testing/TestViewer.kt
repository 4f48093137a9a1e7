package testing

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.domain.ArticleCategory
import app.domain.RegionCode
import app.library.ActionLibraryFragmentToViewerActivityArgs
import app.viewer2.ViewerFragment as ViewerDelegateFragment
import com.pelnetia.shimbun.BuildConfig
import com.pelnetia.shimbun.model.TalbetixPackage
import com.pelnetia.shimbun.ui.viewer.ViewerActivity
import java.io.File
import jp.belralin.dxviewer.views.PageView
import java.net.ServerSocket
import java.net.URI
import java.nio.file.Files
import java.time.Duration
import java.util.Date
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** The stand-in server with an edition made by MakeEdition ([shelf], [edition]) on [port], and the viewer opened on it as the library does. */
class StubEditionServer(val port: Int = ServerSocket(0).use { it.localPort }, shelf: String = "S151", edition: String = "TM_20261216") {
    private val java = File(System.getProperty("java.home"), "bin/java").path
    val data = Files.createTempDirectory("ed").toFile().also {
        ProcessBuilder(java, "stubs/MakeEdition.java", it.path, shelf, edition, "4", "http://127.0.0.1:$port").inheritIO().start().waitFor()
    }
    private val server = ProcessBuilder(java, "stubs/Server.java", "$port", data.path)
        .redirectErrorStream(true).start().also { it.inputStream.bufferedReader().readLine() }
    private val canvas = Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.RGB_565))

    fun stop() {
        server.destroy()
        data.deleteRecursively()
    }

    /** Runs the main looper and draws the viewer's window, as the phone's frames do, until [until] holds (30 s at most). */
    fun pump(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            ViewerDelegateFragment.instance?.activity?.window?.decorView?.draw(canvas)
            Thread.sleep(50)
        }
    }

    /** Pumps until the viewer's page has settled with article [id]'s outline at ([x], [y]). */
    fun awaitArticleAt(x: Float, y: Float, id: String) {
        val view = ViewerDelegateFragment.instance!!.viewerView!!
        pump { (view.currentPage as PageView).hasRegions() && !view.animating && synchronized(view.lock) {
            view.computeVisibleRect(); view.currentPage.computeLayout(view.visibleRect, view.pageRect, x, y, 0).articleId == id } }
    }

    /** Opens ViewerActivity by [intent] (default: on the edition at page 1, as the library does) and waits for the page, loaded and settled. */
    fun openViewer(intent: Intent = Intent(RuntimeEnvironment.getApplication(), ViewerActivity::class.java).putExtras(
        (ActionLibraryFragmentToViewerActivityArgs(TalbetixPackage("TM_20261216", "t", "http://127.0.0.1:$port/content/TM_20261216/d/TM_20261216.xml",
            ArticleCategory.MO, RegionCode.TOKYO, "s", Date(), 100), 1, null) as androidx.navigation.NavDirections).arguments)): ViewerActivity {
        val activity = Robolectric.buildActivity(ViewerActivity::class.java, intent).setup().get()
        pump { ViewerDelegateFragment.instance?.viewerView?.let { it.currentPage?.isLoaded == true && !it.animating } == true }
        return activity
    }
}

/**
 * The stand-in server where the app's server setting points: the sample edition beside the shelves and limits of
 * stubs/data. The phone is on Wi-Fi with room for a paper.
 */
fun sampleServer() = StubEditionServer(URI(BuildConfig.SERVER).port, "sampleviewer", "SAMPLE").also { server ->
    File("stubs/data/content").copyRecursively(File(server.data, "content"))
    File("stubs/data/server.properties").copyTo(File(server.data, "server.properties"))
    onWifi(RuntimeEnvironment.getApplication())
    ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().cacheDir, 400_000, 200_000, 200_000)
}

/** A finger on [view] (a window's root view, or one view) at ([x], [y]) in its coordinates: held [holdMs] while the phone runs, moved to ([toX], [toY]), lifted, then off 50 ms. */
fun touch(view: View, x: Float, y: Float, toX: Float = x, holdMs: Long = 50, toY: Float = y) {
    val looper = shadowOf(Looper.getMainLooper())
    val down = SystemClock.uptimeMillis()
    val event = { action: Int, atX: Float, atY: Float -> view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, atX, atY, 0)) }
    event(MotionEvent.ACTION_DOWN, x, y)
    looper.idleFor(Duration.ofMillis(holdMs))
    if (toX != x || toY != y) for (i in 1..10) { looper.idleFor(Duration.ofMillis(16)); event(MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10) }
    event(MotionEvent.ACTION_UP, toX, toY)
    looper.idleFor(Duration.ofMillis(50))
}
