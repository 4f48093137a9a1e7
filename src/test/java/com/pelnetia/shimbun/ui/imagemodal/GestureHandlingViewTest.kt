/*
 * Inflates the image-modal item as a gesture view, lays it out at 400 by 400 pixels and feeds
 * double taps straight to its gesture listener. After each step it checks the zoom, the horizontal
 * position and the zoom-changed callbacks.
 */
package com.pelnetia.shimbun.ui.imagemodal

import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View.MeasureSpec
import com.pelnetia.shimbun.android.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GestureHandlingViewTest {
    @Test
    fun doubleTapsZoomAboutTheTapToTwoThenFourThenBackToOne() {
        val view = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.item_image_modal, null) as GestureHandlingView
        val size = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY)
        view.measure(size, size)
        view.layout(0, 0, 400, 400)
        val zoomChanges = mutableListOf<Boolean>()
        view.gestureCallback = object : GestureHandlingView.GestureCallback {
            override fun onTap() = Unit
            override fun onZoomChanged(zoomed: Boolean) { zoomChanges.add(zoomed) }
        }
        val listener = ImageModalGestureListener(view)
        // A single down event at (100, 100), reused for each double tap.
        val tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 100f, 0)

        for (expected in listOf(2f, 4f, 1f)) {
            listener.onDoubleTap(tap)
            // Lets any work posted to the main looper, such as a zoom animation, run for half a
            // second before values are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(expected, view.zoom, 0.001f)
            // Zooming about the tap keeps the tapped point fixed. At zoom 2 the left edge moves to
            // 100 − 100·2 = −100, at 4 it moves to −300, and at 1 it returns to 0.
            assertEquals(100f - 100f * expected, view.positionX.toFloat(), 1f)
        }
        // Only two callbacks for three steps: going from 2 to 4 stays zoomed, so no change is
        // reported.
        assertEquals(listOf(true, false), zoomChanges)
    }
}
