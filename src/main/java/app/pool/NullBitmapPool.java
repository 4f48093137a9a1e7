/*
 * Implements the pool with no pooling at all: each request allocates a new Bitmap with
 * Bitmap.createBitmap, and each release recycles the bitmap at once, so clear and trimToSize have
 * nothing to do.
 */
package app.pool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class NullBitmapPool implements BitmapPool {
    @Override // app.pool.BitmapPool
    public final void clear() {
    }

    @Override // app.pool.BitmapPool
    @NonNull
    public final Bitmap getBitmap(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override // app.pool.BitmapPool
    @NonNull
    public final Bitmap getDirtyBitmap(int i, int i2, Bitmap.Config config) {
        // Returns a newly created bitmap, just as getBitmap does.
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override // app.pool.BitmapPool
    public void release(Bitmap bitmap) {
        // Recycles at once; the caller must not draw with or read the bitmap after releasing it.
        bitmap.recycle();
    }

    @Override // app.pool.BitmapPool
    public final void trimToSize(int i) {
    }
}
