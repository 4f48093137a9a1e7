/*
 * When a zoom animation ends, reapplies its final animated scale at focus x, y as a ratio to
 * currentScale; for example, an end value of 2.0 at a current scale of 1.6 gives 1.25.
 */
package app.imagemodal

import android.animation.Animator
import android.animation.ValueAnimator
import com.pelnetia.shimbun.ui.imagemodal.GestureHandlingView

class ZoomAnimatorEndListener(
    val view: GestureHandlingView, val x: Float, val y: Float
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        val value = (animator as ValueAnimator).getAnimatedValue() as Float
        view.applyScale(value / view.currentScale, x, y)
    }
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
