package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelnetia.shimbun.ShimbunApplication
import com.pelnetia.shimbun.ui.MainActivity
import org.junit.Test
import org.junit.internal.TextListener
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers
import testing.onWifi
import testing.touch
import java.io.File
import java.time.Duration

/**
 * The start command (see README): launches ShimbunApplication and MainActivity under Robolectric,
 * lets the start sequence run, prints the visible texts and writes a screenshot PNG. The phone is online on Wi-Fi
 * and has free storage.
 * Settings: -Dshimbun.server (the stub server), -Dstart.tap (comma-separated, in turn: a view id to tap, `id=text` to
 * type the text into that field, or a shown text to tap, such as a list row's),
 * -Dstart.seconds (wait after the start and after each tap), -Dstart.screenshot (the PNG's path).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShimbunApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private lateinit var activity: Activity
    private val roots get() = listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)

    @Test
    fun run() {
        phone()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        follow()
        for (entry in System.getProperty("start.tap", "").split(',').filter { it.isNotBlank() }) {
            val name = entry.substringBefore('=')
            val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            val view = if (id == 0) roots.reversed().firstNotNullOf { shownText(it, entry) }
                else roots.reversed().firstNotNullOf { it.findViewById<View>(id) }
            if (id != 0 && name != entry) (view as TextView).text = entry.substringAfter('=')
            else if (id != 0) generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }?.performClick() ?: view.performClick()
            else tap(view)
            idle()
            follow()
        }
        roots.forEach { printTexts(it) }
        val file = File(System.getProperty("start.screenshot", "target/start.png"))
        file.outputStream().use { draw().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    /** A finger on the middle of [view]: its window hands the touch to the view under it (a list row, the button below a word). */
    private fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        touch(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    /** The phone's screen: the activity's window with the dialog shown over it, each window on its own layer as a phone composites them. */
    private fun draw(): Bitmap {
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in roots) {
            canvas.saveLayer(null, null)
            canvas.translate((screen.width - root.width) / 2f, (screen.height - root.height) / 2f)
            root.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    /** The phone opens the app's activities that the app starts (a new task after login, the viewer), the last on top. */
    private fun follow() {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return
        val name = intent.component?.className?.takeIf { intent.component!!.packageName == activity.packageName }
        if (name != null) {
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
            idle()
        }
        follow()
    }

    /** Runs the phone for the wait, drawing its screen every 50 ms as it would each frame. */
    private fun idle() = repeat(System.getProperty("start.seconds", "3").toInt() * 20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        draw()
        Thread.sleep(50)
    }

    /** The phone: its active network is Wi-Fi and reaches the internet; the app's folders have 800 MB free. */
    private fun phone() {
        val app = RuntimeEnvironment.getApplication()
        // the Wi-Fi network info first: it makes the Wi-Fi network the active one, which onWifi then gives its capabilities
        shadowOf(app.getSystemService(ConnectivityManager::class.java)!!).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED).also { ReflectionHelpers.setField(it, "mTypeName", "WIFI") })
        onWifi(app)
        for (dir in listOfNotNull(app.cacheDir, app.filesDir, app.getExternalFilesDir(null), app.externalCacheDir))
            ShadowStatFs.registerStats(dir, 400_000, 200_000, 200_000)
    }

    private fun shownText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
        else -> null
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.exit(if (JUnitCore().apply { addListener(TextListener(System.out)) }.run(StartApp::class.java).wasSuccessful()) 0 else 1)
        }
    }
}
