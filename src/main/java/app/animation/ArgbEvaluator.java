/*
 * A TypeEvaluator that blends two packed ARGB ints channel by channel, shared through a single
 * instance.
 */
package app.animation;

import android.animation.TypeEvaluator;

import androidx.annotation.NonNull;

import app.config2.StringUtils;

public final class ArgbEvaluator implements TypeEvaluator {
    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    // Interpolates colour channels in linear space (gamma 2.2), alpha directly
    @NonNull
    public final Object evaluate(float f, Object obj, Object obj2) {
        // Both values must be Integer colours, or the casts throw. Each channel of the start and
        // end colours is scaled to 0..1. Colour channels are linearised, passed with the fraction
        // to StringUtils.lerp, and raised by the reciprocal power to return to encoded space.
        // Every channel is then rounded back to 0..255 and shifted into its byte.
        int intValue = ((Integer) obj).intValue();
        float f2 = ((float) ((intValue >> 24) & 255)) / 255.0f;
        float pow = (float) Math.pow((((float) ((intValue >> 16) & 255)) / 255.0f) * 1.0d, 2.2d);
        float pow2 = (float) Math.pow((((float) ((intValue >> 8) & 255)) / 255.0f) * 1.0d, 2.2d);
        float pow3 = (float) Math.pow((((float) (intValue & 255)) / 255.0f) * 1.0d, 2.2d);
        int intValue2 = ((Integer) obj2).intValue();
        return Integer.valueOf((Math.round(StringUtils.lerp((((float) ((intValue2 >> 24) & 255)) / 255.0f) * 1.0f, f2, f, f2) * 255.0f) << 24) | (Math.round(((float) Math.pow(StringUtils.lerp((((float) ((intValue2 >> 16) & 255)) / 255.0f) * 1.0f, pow, f, pow), 0.45454545454545453d)) * 255.0f) << 16) | (Math.round(((float) Math.pow(StringUtils.lerp((((float) ((intValue2 >> 8) & 255)) / 255.0f) * 1.0f, pow2, f, pow2), 0.45454545454545453d)) * 255.0f) << 8) | Math.round(((float) Math.pow(StringUtils.lerp((((float) (intValue2 & 255)) / 255.0f) * 1.0f, pow3, f, pow3), 0.45454545454545453d)) * 255.0f));
    }
}
