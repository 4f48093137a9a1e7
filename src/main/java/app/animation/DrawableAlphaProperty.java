/*
 * Exposes a Drawable's alpha as an animatable Integer property through a shared instance.
 */
package app.animation;

import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.annotation.NonNull;

import java.util.WeakHashMap;

public final class DrawableAlphaProperty extends Property {
    public static final DrawableAlphaProperty INSTANCE = new DrawableAlphaProperty();

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
        new WeakHashMap();
    }

    /**
     * Values follow Drawable's alpha range of 0 to 255, in both get and set.
     */
    public final Object get(@NonNull Object obj) {
        return Integer.valueOf(((Drawable) obj).getAlpha());
    }

    public final void set(@NonNull Object obj, @NonNull Object obj2) {
        ((Drawable) obj).setAlpha(((Integer) obj2).intValue());
    }
}
