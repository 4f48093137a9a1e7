/*
 * Feeds pinch gestures into GestureHandlingView: each onScale logs the detector values, then
 * applies the incremental scale factor at the focal point when canScale allows.
 */
package app.imagemodal

import android.view.ScaleGestureDetector
import com.pelnetia.shimbun.ui.imagemodal.GestureHandlingView
import timber.log.Timber

//pinchInPinchOut
class ZoomScaleListener(
    val view: GestureHandlingView
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        Timber.d(
            "onScale " + "scaleF:" + detector.scaleFactor + ", " +
                    "x:" + detector.focusX + ", " +
                    "y:" + detector.focusY
        )
        return if (GestureHandlingView.canScale(
                view
            )
        ) {
            view.applyScale(
                detector.scaleFactor,
                detector.focusX,
                detector.focusY
            )
        } else {
            // Returning false leaves the event unhandled, so ScaleGestureDetector keeps
            // accumulating the factor until a later event is handled.
            false
        }
    }
}
