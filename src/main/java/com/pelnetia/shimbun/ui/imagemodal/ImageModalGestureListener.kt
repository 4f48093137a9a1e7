/*
 * Turns gestures on a GestureHandlingView into actions on that same view. A double tap steps the
 * zoom around the tapped point, a fling starts the view's scroller within its position bounds, and
 * a confirmed single tap is passed on to the view's callback.
 */
package com.pelnetia.shimbun.ui.imagemodal

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.min
import timber.log.Timber

class ImageModalGestureListener(
    private val gestureView: GestureHandlingView
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        Timber.d("onDoubleTap")
        if (gestureView.isZoomAvailable) {
            val ctx: Float = e.x
            val cty: Float = e.y
            val zoom = gestureView.zoom
            // The zoom doubles but never goes above 4, and from 4 or more it resets to 1. For
            // example, 1 goes to 2, then 4, then 1, and 3 goes to min(4, 6) = 4.
            val toZoom = if (zoom < 4.0f) min(4.0f, zoom * 2.0f) else 1.0f
            Timber.d("tripZoom zoom:" + gestureView.zoom + ", toZoom:" + toZoom)
            gestureView.zoomTo(toZoom, ctx, cty, 200)
        }
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, vx: Float, vy: Float): Boolean {
        Timber.d("onFling x:${gestureView.positionX}, y:${gestureView.positionY}, vx:$vx, vy:$vy")
        gestureView.scroller.fling(gestureView.positionX, gestureView.positionY, vx.toInt(), vy.toInt(),
            gestureView.minX,
            gestureView.maxX,
            gestureView.minY,
            gestureView.maxY
        )
        // Schedules a redraw on the next animation frame so the fling can progress.
        gestureView.postInvalidateOnAnimation()
        return true
    }

    /**
     * GestureDetector calls this only after the double-tap timeout has passed, so a double tap
     * does not also toggle the header.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        Timber.d("onSingleTapConfirmed")
        gestureView.gestureCallback?.onTap()
        return true
    }
}
