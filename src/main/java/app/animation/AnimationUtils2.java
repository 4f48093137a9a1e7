package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.config2.StringUtils;

public final class AnimationUtils2 {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final androidx.interpolator.view.animation.FastOutSlowInInterpolator fastOutSlowInInterpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    public static final androidx.interpolator.view.animation.LinearOutSlowInInterpolator linearOutSlowInInterpolator = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
    public static final androidx.interpolator.view.animation.FastOutLinearInInterpolator fastOutLinearInInterpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Returns f at or below f3 and f2 at or above f4. When f3 equals f4, one of those returns
     * always fires, so the division never sees zero.
     */
    public static float clampedLerp(float f, float f2, float f3, float f4, float f5) {
        if (f5 <= f3) {
            return f;
        }
        return f5 >= f4 ? f2 : StringUtils.lerp(f2, f, (f5 - f3) / (f4 - f3), f);
    }

    public static int lerpRounded(float f, int i, int i2) {
        // f is not clamped. f = 0.5, i = 10, i2 = 20 gives round(5.0) + 10 = 15.
        return Math.round(f * ((float) (i2 - i))) + i;
    }
}
