/*
 * Drawable for a page thumbnail that loads its image only while it is visible. onVisibilityChanged
 * starts a load through the shared PriorityWaitQueue when the thumbnail becomes visible, and
 * changes the pending request's priority while it is still loading. When the thumbnail is hidden
 * it releases the request and the scaled bitmap, and the loading flag tracks which case applies.
 * ThumbnailLoadCallback stores the 120 by 150 scaled result or handles failure, and draw() shows
 * scaledBitmap or builds it lazily from bitmap, all under the visible flag's monitor.
 */
package app.viewer3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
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

public final class ThumbnailDrawable extends Drawable{

    public final int width;

    public final int height;

    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);


    public Bitmap scaledBitmap;

    public Bitmap originalBitmap;

    public Bitmap bitmap;
    public String url;
    public String cacheKey;

    public ThumbnailLoadCallback loadTask;
    public ImageView imageView;


    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public final AtomicBoolean visible = new AtomicBoolean(false);

    public Activity activity;

    public boolean loading = false;

    public boolean online = true;

    public ThumbnailDrawable(ImageView imageView, Activity activity) {

        this.imageView = imageView;

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // Layout params must hold pixel sizes; MATCH_PARENT or WRAP_CONTENT would make the size
        // negative.
        width = layoutParams.width - imageView.getPaddingLeft() - imageView.getPaddingRight();

        height = layoutParams.height - imageView.getPaddingTop() - imageView.getPaddingBottom();

        this.activity = activity;
    }

    /**
     * Cancels the pending request and takes it off the queue, then recycles the scaled bitmap.
     * Later callbacks see visible as false and recycle their result instead of storing it.
     */
    public void release() {
        if (loadTask != null && loadTask.request != null) {
            loadTask.request.cancel();

            PriorityWaitQueue.instance.removeItem(loadTask.request);
        }
        loadTask = null;

        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }

    }


    /**
     * With no url nothing is queued, yet onVisibilityChanged still sets loading, so no load
     * happens until the thumbnail is hidden and shown again.
     */
    public void load(int sort) {
        if (url == null) {
            return;
        }

        final ImageLoadTask imageLoadTask = new ImageLoadTask(cacheKey, url);

        loadTask = new ThumbnailLoadCallback();
        loadTask.request = imageLoadTask;

        final int value = sort;
        // The sort value is both the queue priority and the value that every retry after an online
        // failure is queued with.
        loadTask.retryCount.set(value);

        imageLoadTask.addCallback(loadTask);
        final PriorityWaitQueue queue = PriorityWaitQueue.instance;
        queue.enqueue(imageLoadTask, value);
    }

    public final class ThumbnailLoadCallback implements Callback2 {

        public ImageLoadTask request;
        public final AtomicInteger retryCount = new AtomicInteger(90);

        @Override public void onResult(Object result) {

            if (result == null) {
                onError(new Exception("Bitmap is null"));
                return;
            }

            synchronized (ThumbnailDrawable.this.visible) {
                if (cancelled.get() || !visible.get()) {
                    ((Bitmap) result).recycle();
                    request = null;
                    return;
                }

                Bitmap bitmapBase = (Bitmap) result;

                // Keeps only the 120 by 150 copy; the downloaded source is recycled right after.
                scaledBitmap = BitmapUtils.scaleBitmap(bitmapBase, 120, 150, 1);


                bitmapBase.recycle();

                imageView.postInvalidate();
            }

        }

        @Override public void onError(Exception exception) {
            synchronized (ThumbnailDrawable.this.visible) {
                // Offline and still visible: no retry. The drawable shows a scaled copy of
                // originalBitmap and clears loading, so a fresh load starts the next time it
                // becomes visible.
                if (!online || !NetworkMonitor.isNetworkConnected(activity)) {


                    if (cancelled.get() || !visible.get()) {
                        return;
                    }
                    scaledBitmap = BitmapUtils.scaleBitmap(originalBitmap, 120, 150, 1);

                    imageView.postInvalidate();
                    request = null;
                    ThumbnailDrawable.this.loading = false;
                    return;

                    }

                    // Online and still wanted: the same request goes back on the queue with
                    // retryCount as its priority.
                    if (cancelled.get() || !visible.get()) {
                        request = null;
                        return;
                    }
                    if (request != null) {

                        PriorityWaitQueue.instance.enqueue(request, retryCount.get());
                    }

            }

        }

    }

    public void applyPressedEffect() {
        // LightingColorFilter multiplies each channel by dark grey and adds 1, which darkens the
        // image. With alpha 200 this gives a pressed look until clearEffect restores full opacity
        // and removes the filter.
        final ColorFilter filter = new LightingColorFilter(Color.DKGRAY, 1);
        paint.setAlpha(200);
        paint.setColorFilter(filter);
    }

    public void clearEffect() {
        paint.setAlpha(255);
        paint.setColorFilter(null);
    }



    @Override public void draw(Canvas canvas) {
        synchronized (visible) {
            if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                canvas.drawBitmap(
                        scaledBitmap,
                        new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight()),
                        new Rect(0, 0, width, height),
                        paint);
            } else if (bitmap != null && !bitmap.isRecycled()) {
                // When there is no scaled copy yet, this pass builds one from bitmap, draws
                // nothing, and asks for another pass that draws it.
                scaledBitmap = BitmapUtils.scaleBitmap(bitmap, 120, 150, 1);

                imageView.postInvalidate();
            }


        }


    }

    public void onVisibilityChanged(int sort, boolean visible) {

        synchronized (this.visible) {

            this.visible.set(visible);

            // Example: visible with sort 5 queues a load at 5, then visible with sort 2 moves the
            // pending request to 2. Hidden then cancels it, and visible again queues a new
            // request.
            if (this.visible.get()) {
                if (!loading) {
                    final int priority = sort;

                    load(priority);
                    loading = true;


                } else {
                    if (loadTask == null) {
                        return;
                    }
                    ImageLoadTask r = loadTask.request;

                    if (r != null) {
                        PriorityWaitQueue.instance.setPriority(r, sort);
                    }




                }
            } else if (loading) {
                release();
                loading = false;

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

    @Override public boolean onStateChange(int[] states) {


            boolean enabled = false;
            boolean pressed = false;

            for(int state : states) {
                if(state == android.R.attr.state_enabled)
                    enabled = true;
                else if(state == android.R.attr.state_pressed)
                    pressed = true;
            }

            mutate();

            // Pressed and enabled gives a light grey multiply at alpha 100, disabled gives alpha
            // 100 with no filter, and anything else is fully opaque with no filter. States
            // {state_enabled, state_pressed} take the first branch.
            if(enabled && pressed) {
                final ColorFilter filter = new LightingColorFilter(Color.LTGRAY, 1);
                paint.setAlpha(100);
                paint.setColorFilter(filter);
            }
            else if(!enabled) {
                paint.setAlpha(100);
                paint.setColorFilter(null);
            }
            else {
                paint.setAlpha(255);
                paint.setColorFilter(null);
            }

            invalidateSelf();
            return super.onStateChange(states);
        }
}
