/*
 * Drawable that shows a small downloaded thumbnail stretched over its ImageView's content area. A
 * Callback2 receives the loaded image or a failure, and it keeps a result only while the drawable
 * is visible and not cancelled. On failure it shows a fallback when offline or puts the request
 * back on the shared priority queue. The bitmap is read and replaced only while holding the
 * visible flag's monitor, which serializes draw() with the callbacks.
 */
package app.viewer3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.article.sync.ImageLoadTask;
import app.article.sync.NetworkMonitor;
import app.download2.Callback2;
import app.download2.PriorityWaitQueue;
import app.imaging.BitmapUtils;

public final class SmallThumbnailDrawable extends Drawable {

    public final int width;

    public final int height;

    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public Bitmap bitmap;
    public String url;
    public String cacheKey;

    public final ImageView imageView;


    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public final AtomicBoolean visible = new AtomicBoolean(false);

    public final Activity activity;

    public boolean online = true;

    public SmallThumbnailDrawable(ImageView imageView, Activity activity) {

        this.imageView = imageView;

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // Needs explicit pixel sizes in the layout params; MATCH_PARENT and WRAP_CONTENT are
        // negative constants and give a negative size.
        width = layoutParams.width - imageView.getPaddingLeft() - imageView.getPaddingRight();

        height = layoutParams.height - imageView.getPaddingTop() - imageView.getPaddingBottom();

        this.activity = activity;



    }

    public final class SmallThumbnailLoadCallback implements Callback2 {

        public ImageLoadTask request;
        public final AtomicInteger retryCount = new AtomicInteger(90);

        @Override public void onResult(Object result) {

            if (result == null) {
                onError(new Exception("Bitmap is null"));
                return;
            }



            synchronized (SmallThumbnailDrawable.this.visible) {
                // A late result for a hidden or cancelled drawable is recycled at once rather than
                // kept in memory.
                if (cancelled.get() || !visible.get()) {
                    ((Bitmap) result).recycle();
                    request = null;
                    return;
                }

                Bitmap bitmapBase = (Bitmap) result;

                // Only the 60 by 80 result is kept; the source is recycled right after.
                bitmap = BitmapUtils.scaleBitmap(bitmapBase, 60, 80, 1);

                bitmapBase.recycle();

                imageView.postInvalidate();
            }

        }

        @Override public void onError(Exception exception) {
            synchronized (SmallThumbnailDrawable.this.visible) {
                // Offline failures are not retried. The drawable stores what scaling a null source
                // returns and redraws.
                if (!online || !NetworkMonitor.isNetworkConnected(activity)) {


                    if (cancelled.get() || !visible.get()) {
                        return;
                    }
                    bitmap = BitmapUtils.scaleBitmap(null, 60, 80, 1);

                    imageView.postInvalidate();
                    request = null;
                    return;

                }

                if (cancelled.get() || !visible.get()) {
                    request = null;
                    return;
                }
                if (request != null) {

                    // Online failures re-queue the same request. retryCount is not decremented
                    // here, so each retry is queued with the same value.
                    PriorityWaitQueue.instance.enqueue(request, retryCount.get());
                }

            }

        }

    }



    @Override public void draw(Canvas canvas) {
        synchronized (visible) {
            if (bitmap != null && !bitmap.isRecycled()) {
                // Scales the whole bitmap into (0, 0)-(width, height) from the constructor, not
                // into getBounds().
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new Rect(0, 0, width, height),
                        paint);
            }


        }


    }



    @Override public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
        // do nothing
    }

    @Override public int getOpacity() {
        return 0;
    }

    @Override public int getIntrinsicWidth() {
        return width;
    }

    @Override public int getIntrinsicHeight() {
        return height;
    }

}
