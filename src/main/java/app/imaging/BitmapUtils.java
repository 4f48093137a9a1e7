package app.imaging;

import android.graphics.Bitmap;

/** Bitmap helpers of the viewer. */
public final class BitmapUtils {

    /** src scaled to w x h (mode 1: filtered); a blank w x h bitmap when src is null. */
    public static Bitmap scaleBitmap(Bitmap src, int w, int h, int mode) {
        if (src == null) {
            return Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        }
        return Bitmap.createScaledBitmap(src, w, h, mode == 1);
    }

    /** A new bitmap; on OutOfMemoryError it collects garbage and tries again, up to retries more times. */
    public static Bitmap createBitmap(int w, int h, Bitmap.Config config, int retries) {
        for (int i = 0; ; i++) {
            try {
                return Bitmap.createBitmap(w, h, config);
            } catch (OutOfMemoryError e) {
                if (i >= retries) throw e;
                System.gc();
            }
        }
    }
}
