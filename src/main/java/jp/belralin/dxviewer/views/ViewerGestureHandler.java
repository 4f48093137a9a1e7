package jp.belralin.dxviewer.views;

import android.app.Activity;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import app.viewer.LongTapArticle;
import app.viewer2.ViewerFragment;
import model.HitResult;

/**
 * Touch handling of the page viewer. One finger pans (zoom and pan are fractions of the page, see
 * ViewerZoomController); on release the pan springs back, and pulled far enough past a side edge it
 * turns the page. Two fingers pinch-zoom about their midpoint. A tap opens a hotspot, selects the
 * article under it or shows/hides the menus; a long press hands the article to the host; a double tap
 * zooms to and highlights the article under it, elsewhere to zoomStepLow and back.
 */
public class ViewerGestureHandler implements View.OnTouchListener, ViewerZoomController.AnimationEndCallback,
        PinchGestureTracker.PinchListener {
    public final ViewerView viewerView;
    public ViewerZoomController zoomScroller;
    /** Set while a page turn runs; touches are then ignored. */
    public boolean locked;
    /** Set while fingers are down, so the zoom controller only primes its spring axes. */
    public boolean inGesture;
    public final PinchGestureTracker pinch;
    public final GestureDetector detector;
    public VelocityTracker velocity;
    public double pinchStartScale;

    public ViewerGestureHandler(Activity activity, ViewerView viewerView) {
        this.viewerView = viewerView;
        this.pinch = new PinchGestureTracker(activity, this);
        this.detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!pinch.active) pan(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPress(e.getX(), e.getY());
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                doubleTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (locked || zoomScroller == null || zoomScroller.viewport == null || viewerView.currentPage == null) return true;
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                inGesture = true;
                zoomScroller.cancelAnimations();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (e.getPointerCount() == 2) {
                    pinch.reset();
                    pinch.startEvent = MotionEvent.obtain(e);
                    pinch.active = true;
                    pinchStartScale = zoomScroller.scale;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinch.active && e.getPointerCount() >= 2) {
                    pinch.updateGesture(e);
                    double startSpan = Math.hypot(pinch.startDx, pinch.startDy);
                    if (startSpan > 0) {
                        ViewerZoomController.zoomAt(zoomScroller, pinchStartScale * pinch.currentSpan() / startSpan,
                                pinch.focusX / viewerView.getWidth(), pinch.focusY / viewerView.getHeight());
                        viewerView.scheduleRedraw(System.currentTimeMillis());
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pinch.reset();
                pinch.active = true; // the rest of this touch does not pan
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                float vx = velocity.getXVelocity(), vy = velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                pinch.reset();
                inGesture = false;
                // Pan speed in page fractions per second, against the finger as in pan().
                zoomScroller.attached = true;
                zoomScroller.animateTo(-vx / viewerView.getWidth(), -vy / viewerView.getHeight());
                break;
        }
        detector.onTouchEvent(e);
        return true;
    }

    /** Moves the page by a finger distance in pixels; past the bounds it overshoots (the spring pulls it back). */
    public final void pan(float distanceX, float distanceY) {
        final double scale = zoomScroller.scale, offset = zoomScroller.viewport.offset;
        zoomScroller.panX += distanceX / viewerView.getWidth() / Math.min(scale, scale * offset);
        zoomScroller.panY += distanceY / viewerView.getHeight() / Math.min(scale, scale / offset);
        viewerView.scheduleRedraw(System.currentTimeMillis());
    }

    public final void tap(float x, float y) {
        synchronized (viewerView.lock) {
            if (viewerView.animating || viewerView.currentPage == null) return;
            viewerView.computeVisibleRect();
            if (viewerView.currentPage.onTouch(x, y, viewerView.visibleRect, viewerView.pageRect)) return;
            final HitResult hit = viewerView.currentPage.computeLayout(viewerView.visibleRect, viewerView.pageRect, x, y, 0);
            if (hit.type == 2 || hit.type == 3) {
                viewerView.articleId = hit.articleId;
                viewerView.getDxViewer().navigate(viewerView.getDxViewer().magazineId, viewerView.getDxViewer().pageId,
                        hit.articleId, false);
            } else if (viewerView.getDxViewer().isBottomMenuVisible) {
                viewerView.hideControls();
            } else {
                viewerView.showControls();
            }
            viewerView.scheduleRedraw(System.currentTimeMillis());
        }
    }

    /** A long press on an article outline hands that article to the host's play listener. */
    public final void longPress(float x, float y) {
        final HitResult hit;
        synchronized (viewerView.lock) {
            if (viewerView.animating || viewerView.currentPage == null) return;
            viewerView.computeVisibleRect();
            hit = viewerView.currentPage.computeLayout(viewerView.visibleRect, viewerView.pageRect, x, y, 0);
        }
        final ViewerFragment viewer = viewerView.getDxViewer();
        if ((hit.type == 2 || hit.type == 3) && viewer.getOnPlayListener() != null) {
            viewer.getOnPlayListener().invoke(true, new LongTapArticle(viewer.magazineId, hit.articleId));
        }
    }

    /**
     * Zooms to the article under the tap and highlights it; elsewhere zooms in to zoomStepLow about
     * the tap, or back to the whole page when zoomed.
     */
    public final void doubleTap(float x, float y) {
        synchronized (viewerView.lock) {
            viewerView.computeVisibleRect();
            final HitResult hit = viewerView.currentPage.computeLayout(viewerView.visibleRect, viewerView.pageRect, x, y, 0);
            if (hit.type == 2 || hit.type == 3) {
                viewerView.articleId = viewerView.highlightArticleId = hit.articleId;
                viewerView.highlightTargetArticle();
                return;
            }
        }
        if (zoomScroller.scale > 1.0) {
            zoomScroller.resetZoom(this);
            return;
        }
        zoomScroller.cancelAnimations();
        final ViewerZoomController.TimedPanAnimation zoom = zoomScroller.panAnimation;
        zoom.callback = this;
        zoom.startX = zoomScroller.scale;
        zoom.deltaX = ViewerZoomController.zoomStepLow - zoomScroller.scale;
        zoom.focusX = x;
        zoom.focusY = y;
        zoom.startTime = SystemClock.uptimeMillis();
        zoom.duration = 200;
        inGesture = true;
        zoomScroller.handler.post(zoom);
    }

    /**
     * Zooms so that the article's screen rect fills the view, centred on it. sheetRect is the same
     * article in page pixels.
     */
    public void zoomToRect(RectF screenRect, RectF sheetRect) {
        final double target = zoomScroller.scale * Math.min(viewerView.getWidth() / screenRect.width(),
                viewerView.getHeight() / screenRect.height());
        inGesture = true;
        zoomScroller.startFling(target, sheetRect.centerX() / viewerView.currentPage.getTotalWidth(),
                sheetRect.centerY() / viewerView.currentPage.getWidth(), this);
    }

    /** End of a zoom animation: touches pan again and the page is redrawn at its new zoom. */
    public void resetGestureState() {
        inGesture = false;
        viewerView.scheduleRedraw(System.currentTimeMillis());
    }
}
