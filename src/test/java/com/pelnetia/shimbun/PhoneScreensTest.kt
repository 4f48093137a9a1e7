package com.pelnetia.shimbun

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.pelnetia.shimbun.android.R
import com.pelnetia.shimbun.ui.MainActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testing.sampleServer
import testing.idleUntil
import testing.touch

/**
 * A user's first ways in on a phone of 360 by 740 dp, each step a finger on the control's middle: terms, walkthrough,
 * the sample paper (its coach mark closed), login, the guest's library, the drawer and settings. Each control the walk
 * meets is shown, larger than 0 px, on the screen, and the view that a finger on it reaches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShimbunApplication::class, qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneScreensTest {
    private lateinit var activity: Activity
    private val frame = Canvas(Bitmap.createBitmap(720, 1480, Bitmap.Config.RGB_565))
    private val top get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView

    @Test
    fun eachControlOnTheWayInIsShownOnTheScreenAndTakesAFinger() {
        val server = sampleServer()
        try {
            activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val walkthrough = activity
            tap(R.id.button_start, R.id.button_disagree)
            tap(R.id.button_open_sample, R.id.btn_go_to_login, R.id.button_walk_through_login, R.id.text_open_news_app)
            activity = server.openViewer(started())
            repeat(2) { tap(R.id.icon_next) }
            tap(R.id.button)
            shows(R.id.btnThumbnail, R.id.item_index)
            tap(navigationButton())
            activity = walkthrough
            tap(R.id.button_walk_through_login)
            tap(R.id.text_desc_skip, R.id.edit_text_input_id, R.id.edit_text_input_password, R.id.button_login, R.id.text_desc_forget_password)
            activity = Robolectric.buildActivity(MainActivity::class.java, started()).setup().get() // the new task the guest's start opens
            idleUntil { activity.findViewById<View>(R.id.full_talbetix_button)?.isShown == true }
            shows(R.id.tab_layout, R.id.itemTitle, R.id.full_talbetix_button)
            tap(navigationButton())
            tap(R.id.nav_settings, R.id.nav_library, R.id.nav_login_or_termsofservice, R.id.nav_more_function)
            shows(R.id.text_summary, R.id.switch_value)
        } finally {
            server.stop()
            stopKoin()
        }
    }

    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun navigationButton() = ArrayList<View>().also { top.findViewsWithText(it, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        top.findViewsWithText(it, "Open navigation drawer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single { it.isShown }

    private fun find(id: Int): View = shown(top, id) ?: throw AssertionError(top.resources.getResourceEntryName(id) + " is not shown")

    /** The first shown view with [id] in [view]'s tree (a list row's, where several have it). */
    private fun shown(view: View, id: Int): View? = when {
        !view.isShown -> null
        view.id == id -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), id) }
        else -> null
    }

    /** Checks the [others] on the top window, then puts a finger on [id]'s middle and lets the phone run. */
    private fun tap(id: Int, vararg others: Int) {
        shows(*others)
        tap(find(id))
    }

    private fun tap(view: View) {
        val (x, y) = shows(view)
        touch(view.rootView, x, y)
        repeat(25) { // the phone's frames: a drawer's slide runs as its window is drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
            activity.window.decorView.draw(frame)
            Thread.sleep(20)
        }
    }

    private fun shows(vararg ids: Int) = ids.forEach { shows(find(it)) }

    /** Asserts [view] is larger than 0 px, lies on the screen and is what a finger on its middle reaches; gives that middle. */
    private fun shows(view: View): Pair<Float, Float> {
        val name = view.resources.getResourceEntryName(view.id.takeIf { it > 0 } ?: R.id.toolbar)
        val screen = Rect().also { top.getWindowVisibleDisplayFrame(it) }
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        assertTrue("$name is 0 px", view.width > 0 && view.height > 0)
        assertTrue("$name is off the screen", screen.contains(Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)))
        val inWindow = IntArray(2).also { view.getLocationInWindow(it) }
        val x = inWindow[0] + view.width / 2f
        val y = inWindow[1] + view.height / 2f
        val taker = takerAt(view.rootView, x, y)
        val line = { v: View? -> generateSequence(v) { it.parent as? View } }
        assertTrue("a finger on $name reaches another view", line(taker).contains(view) || line(view).contains(taker))
        return x to y
    }

    /** The view that takes a touch at ([x], [y]) of [view]'s window: the topmost clickable one there. */
    private fun takerAt(view: View, x: Float, y: Float): View? {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        if (!view.isShown || x < at[0] || y < at[1] || x >= at[0] + view.width || y >= at[1] + view.height) return null
        val child = (view as? ViewGroup)?.let { group -> (group.childCount - 1 downTo 0).firstNotNullOfOrNull { takerAt(group.getChildAt(it), x, y) } }
        return child ?: view.takeIf { it.isClickable }
    }
}
