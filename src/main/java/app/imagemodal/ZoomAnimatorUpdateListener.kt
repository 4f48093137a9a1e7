/*
 * On each animation frame, turns the animated target scale into a factor relative to currentScale
 * and applies it at the fixed focus point.
 */
package app.imagemodal

import android.animation.ValueAnimator
import com.pelnetia.shimbun.ui.imagemodal.GestureHandlingView

class ZoomAnimatorUpdateListener(
    val view: GestureHandlingView, val x: Float, val y: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(va: ValueAnimator) {
        view.applyScale(
            va.getAnimatedValue() as Float / view.currentScale, x, y
        )
    }
}
