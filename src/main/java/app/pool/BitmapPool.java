/*
 * Contract for obtaining, releasing, trimming and clearing Bitmaps; NullBitmapPool implements it
 * without holding any bitmap.
 */
package app.pool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapPool {
    void clear();

    @NonNull
    Bitmap getBitmap(int i, int i2, Bitmap.Config config);

    @NonNull
    Bitmap getDirtyBitmap(int i, int i2, Bitmap.Config config);

    void release(Bitmap bitmap);

    void trimToSize(int i);
}
