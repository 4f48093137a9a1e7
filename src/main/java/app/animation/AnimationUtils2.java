/*
 * Shares one instance of each common interpolator and offers two helpers that map a position or a
 * fraction onto a value range.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import app.config2.StringUtils;

public final class AnimationUtils2 {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final FastOutSlowInInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    public static final LinearOutSlowInInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
    public static final FastOutLinearInInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Returns f at or below f3 and f2 at or above f4. Between them it passes the fraction (f5 -
     * f3) / (f4 - f3) to StringUtils.lerp; for example, f3 = 0, f4 = 200 and f5 = 50 give 0.25.
     * When f3 equals f4, one of the first two tests always holds, so the division is never
     * reached.
     */
    public static float clampedLerp(float f, float f2, float f3, float f4, float f5) {
        if (f5 <= f3) {
            return f;
        }
        return f5 >= f4 ? f2 : StringUtils.lerp(f2, f, (f5 - f3) / (f4 - f3), f);
    }

    /**
     * Scales the int span by f and offsets it by i; for example, f = 0.5, i = 10 and i2 = 20 give
     * round(5) + 10 = 15.
     */
    public static int lerpRounded(float f, int i, int i2) {
        return Math.round(f * ((float) (i2 - i))) + i;
    }
}
