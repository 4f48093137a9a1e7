/*
 * Helpers that set the color space BitmapFactory should decode into, and remove a rectangle from a
 * canvas's clip so that later drawing skips that area.
 */
package app.compat.platform;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;

public final class CanvasColorSpaceCompat {
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }

    public static void clipOutRectangle(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
}
