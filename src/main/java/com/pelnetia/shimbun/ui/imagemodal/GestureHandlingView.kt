/*
 * Turns touches on an image page into one scale and one offset applied to every child view. Each
 * event goes to a scale detector and a gesture detector, whose listeners are given this view.
 * currentScale and offsetX/offsetY are the shared state. moveTo clamps the offset to the range
 * that the current scale allows and then writes scale and translation onto the children.
 * applyScale, zoomTo animations and scroller flings all end in moveTo.
 */
package com.pelnetia.shimbun.ui.imagemodal

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import android.widget.OverScroller
import app.imagemodal.ZoomAnimatorEndListener
import app.imagemodal.ZoomAnimatorUpdateListener
import app.imagemodal.ZoomScaleListener

/**
 * Root of one image-modal page (item_image_modal). Pinch and double tap zoom the image between 1x
 * and 4x about the touch point, a fling pans the zoomed image within the view, and a single tap
 * goes to gestureCallback.
 */
class GestureHandlingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface GestureCallback {
        fun onTap()
        fun onZoomChanged(zoomed: Boolean)
    }

    var gestureCallback: GestureCallback? = null
    var currentScale = 1f
        private set
    val zoom: Float get() = currentScale
    /** Zooming needs a laid-out image. */
    val isZoomAvailable: Boolean get() = childCount > 0 && width > 0 && height > 0
    val scroller = OverScroller(context)
    private var offsetX = 0f
    private var offsetY = 0f
    val positionX: Int get() = offsetX.toInt()
    val positionY: Int get() = offsetY.toInt()
    /**
     * Offsets run from minX up to 0. For a 400px-wide view at 2x, minX is 400 - 800 = -400, so the
     * image's right edge can reach the view's right edge but cannot pass it.
     */
    val minX: Int get() = (width - width * currentScale).toInt()
    val maxX = 0
    val minY: Int get() = (height - height * currentScale).toInt()
    val maxY = 0

    private val scaleDetector = ScaleGestureDetector(context, ZoomScaleListener(this))
    private val gestureDetector = GestureDetector(context, ImageModalGestureListener(this))

    /**
     * Both detectors see every event and true is always returned, so once this view gets
     * ACTION_DOWN it receives the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    /** Scales by factor about (focusX, focusY), kept within 1x..4x and the view's bounds. */
    fun applyScale(factor: Float, focusX: Float, focusY: Float): Boolean {
        // Clamping happens before the ratio is taken. For example, at 3x a factor of 2 gives 6,
        // which is clamped to 4, so the applied ratio is 4/3 and the zoom stops exactly at the
        // limit.
        val scale = (currentScale * factor).coerceIn(1f, MAX_ZOOM)
        val applied = scale / currentScale
        val wasZoomed = currentScale > 1f
        currentScale = scale
        // Keeps the content point under the focus fixed. With offset 0, focus 100 and applied
        // ratio 2, the new offset is 100 - 100*2 = -100, so the point that was at 100 stays at
        // 100.
        moveTo(focusX - (focusX - offsetX) * applied, focusY - (focusY - offsetY) * applied)
        // Only a crossing of 1x in either direction is reported, not every scale step.
        if (wasZoomed != scale > 1f) gestureCallback?.onZoomChanged(scale > 1f)
        return true
    }

    fun zoomTo(zoom: Float, x: Float, y: Float, duration: Long) {
        ValueAnimator.ofFloat(currentScale, zoom).apply {
            this.duration = duration
            addUpdateListener(ZoomAnimatorUpdateListener(this@GestureHandlingView, x, y))
            addListener(ZoomAnimatorEndListener(this@GestureHandlingView, x, y))
        }.start()
    }

    override fun computeScroll() {
        // While a fling runs, each frame moves to the scroller's position, which moveTo clamps,
        // and then asks for another frame.
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.currX.toFloat(), scroller.currY.toFloat())
            postInvalidateOnAnimation()
        }
    }

    private fun moveTo(x: Float, y: Float) {
        offsetX = x.coerceIn(minX.toFloat(), maxX.toFloat())
        offsetY = y.coerceIn(minY.toFloat(), maxY.toFloat())
        for (i in 0 until childCount) getChildAt(i).apply {
            // The pivot is at the top left, so the translation alone places the scaled child. This
            // matches the minX..0 offset range.
            pivotX = 0f
            pivotY = 0f
            scaleX = currentScale
            scaleY = currentScale
            translationX = offsetX
            translationY = offsetY
        }
    }

    companion object {
        private const val MAX_ZOOM = 4f

        @JvmStatic
        fun canScale(view: GestureHandlingView): Boolean = view.isZoomAvailable
    }
}
