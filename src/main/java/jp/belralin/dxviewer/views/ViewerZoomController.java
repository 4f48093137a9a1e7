/*
 * Drives zoom and pan for the viewer. The scale is kept between 1 and the limit from maxScale, and
 * panX/panY are the normalized center of the visible region, with bounds that updateBounds derives
 * from the scale and the viewport aspect ratio. Inertial panning runs two spring scrollers stepped
 * by frameUpdater, while timed zooms run as TimedPanAnimation or FlingAnimation. All three
 * runnables reschedule themselves on one Handler and redraw through view.scheduleRedraw, and
 * cancelAnimations removes all three. setViewport must be called before any zoom method, since
 * they all read viewport.offset.
 */
package jp.belralin.dxviewer.views;

import android.os.Handler;
import android.os.SystemClock;

import app.viewer3.ZoomParams;

public final class ViewerZoomController {
    public final ViewerHost host;
    public final ViewerView view;

    /**
     * Its offset field is used as the aspect ratio, and maxScale also reads scaleX, scaleY, pivotX
     * and pivotY as integer sizes.
     */
    public ZoomParams viewport;

    public final ButtonZoomLevel level = ButtonZoomLevel.Level2;
    public double scale;
    /**
     * Normalized center of the visible area; 0.5, 0.5 is centered, as resetZoom shows.
     */
    public double panX;
    public double panY;

    public double boundsLeft;
    public double boundsRight;
    public double boundsTop;
    public double boundsBottom;

    public static float zoomStepLow = 2;
    /**
     * Base value for maxScale before the aspect-ratio adjustment.
     */
    public static float maxZoomLimit = 4;
    public final SpringScroller xAxis;

    public final SpringScroller yAxis;
    public boolean attached;

    public final TimedPanAnimation panAnimation;
    public final FlingAnimation flingAnimation;
    /**
     * While the x axis still reports motion, only x is stepped and the runnable reposts itself.
     * Once x stops, y is stepped. If y also reports no motion, both spring positions are copied
     * into panX/panY, a redraw is scheduled, and the runnable reposts until both axes are settled.
     */
    public final Runnable frameUpdater = new Runnable() {
        @Override public void run() {
            long now = SystemClock.uptimeMillis();
            boolean flingingX = xAxis.step(now);
            if (!flingingX) {
                boolean flingingY = yAxis.step(now);
                if (!flingingY) {
                    boolean finished = xAxis.isSettled() && yAxis.isSettled();
                    panX = xAxis.position;
                    panY = yAxis.position;
                    view.scheduleRedraw(now);
                    if (!finished) {
                        // Subtracting this frame's cost keeps the period near 20 ms: a frame that
                        // took 5 ms waits another 15 ms.
                        long delay = 20L - (SystemClock.uptimeMillis() - now);
                        handler.postDelayed(this, delay);
                    }
                }
            } else {
                long delay = 20L - (SystemClock.uptimeMillis() - now);
                handler.postDelayed(this, delay);
            }
        }
    };
    public final Handler handler;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this must be built on
     * a thread that has one.
     */
    public ViewerZoomController(ViewerView host, ViewerView view) {
        this.handler = new Handler();
        SpringScroller.EdgeCallback xEdgeCallback;
        SpringScroller.EdgeCallback yEdgeCallback;
        this.attached = false;
        this.host = host;
        this.panAnimation = new TimedPanAnimation();
        this.flingAnimation = new FlingAnimation();
        // The x axis consults the viewer through navigatePage at its edges; the y callback always
        // answers false.
        xEdgeCallback = new ViewerZoomLimits();
        yEdgeCallback = new NoZoomLimits();
        this.xAxis = new SpringScroller(xEdgeCallback);
        this.yAxis = new SpringScroller(yEdgeCallback);
        this.xAxis.friction = 7.5f;
        this.yAxis.friction = 7.5f;
        this.xAxis.stiffness = 50.0f;
        // Both axes get stiffness 50 and damping 2·√50 ≈ 14.14, the critical-damping value for a
        // unit-mass spring of that stiffness.
        this.xAxis.damping = 2.0f * ((float) Math.sqrt(50.0));
        this.yAxis.stiffness = 50.0f;
        this.yAxis.damping = (float) (Math.sqrt(50.0) * 2.0);
        this.view = view;
    }

    /**
     * Zooms while keeping the point at focusX, focusY (fractions of the view size) fixed on
     * screen. The visible span per axis is 1/limit, so pan moves by the change in span times the
     * focus offset from center. The scale is clamped before the new limits are taken. Example:
     * aspect 1, scale 1 to 2, focusX 1.0 gives panX += (1 − 0.5) × 0.5 = 0.25.
     */
    public static void zoomAt(ViewerZoomController viewerZoomController, double targetScale, float focusX, float focusY) {
        double aspectRatio = viewerZoomController.viewport.offset;

        double oldSx = viewerZoomController.scale;
        // The effective scale per axis is the smaller of the scale and the scale adjusted by the
        // aspect ratio.
        double oldLimitX = Math.min(oldSx, oldSx * aspectRatio);
        double oldLimitY = Math.min(oldSx, oldSx / aspectRatio);
        viewerZoomController.scale = targetScale;
        viewerZoomController.clampScale();

        double newSx = viewerZoomController.scale;
        double newLimitX = Math.min(newSx, newSx * aspectRatio);
        double newLimitY = Math.min(newSx, newSx / aspectRatio);

        viewerZoomController.panX += (1.0 / oldLimitX - 1.0 / newLimitX) * (focusX - 0.5f);
        viewerZoomController.panY += (1.0 / oldLimitY - 1.0 / newLimitY) * (focusY - 0.5f);
        viewerZoomController.updateBounds();
    }

    public static double edgeOffset(double sx) {
        // Half of the hidden share of the page. At scale 2 half the page is hidden, giving 0.25,
        // so the center may range from 0.25 to 0.75. At scale 1 or below the result is 0 and the
        // center is pinned at 0.5.
        return Math.max(0.0, (sx - 1.0) / sx * 0.5);
    }

    public final void animateTo(float velocityX, float velocityY) {
        // At scale 1 the vertical velocity is zeroed, while the horizontal velocity still drives
        // the x spring.
        float adjustedVy = (scale == 1.0) ? 0 : velocityY;

        float aspectRatio = viewport.offset;
        long now = SystemClock.uptimeMillis();

        // Dividing by the effective scale makes the same velocity move the pan less at higher
        // zoom: at scale 2 it moves half as far.
        double xVelocity = velocityX / Math.min(this.scale, this.scale * aspectRatio);
        this.xAxis.velocity = xVelocity;
        this.xAxis.position = this.panX;
        this.xAxis.lastTime = now;
        this.xAxis.lowerBound = boundsLeft;
        this.xAxis.upperBound = boundsRight;

        double yVelocity = adjustedVy / Math.min(this.scale, this.scale / aspectRatio);
        this.yAxis.velocity = yVelocity;
        this.yAxis.position = this.panY;
        this.yAxis.lastTime = now;
        this.yAxis.lowerBound = boundsTop;
        this.yAxis.upperBound = boundsBottom;

        this.handler.removeCallbacks(this.frameUpdater);
        // While touchController reports a gesture in progress, the springs are primed but not
        // started.
        if (!this.view.touchController.inGesture) {
            this.handler.post(this.frameUpdater);
        }
    }

    /**
     * Starts from maxZoomLimit and compares two mismatch measures built from the viewport sizes.
     * If widthDiff is smaller and the ratio exceeds 1, the limit is divided by the ratio. If
     * widthDiff is not smaller and the ratio is at most 1, the limit is multiplied by it. Example:
     * ratio 2 with widthDiff smaller gives 4 / 2 = 2.
     */
    public final float maxScale() {
        float ratio = this.viewport.offset;

        int vh = (int) this.viewport.scaleX;
        int pw = (int) this.viewport.pivotX;
        int ph = (int) this.viewport.pivotY;
        int vw = (int) this.viewport.scaleY;
        float zoomBonus = maxZoomLimit;
        float referenceLimit = Math.min(1.0f, 1.0f / ratio);
        float widthDiff = Math.abs(referenceLimit * (float) vw / (float) ph - (float) vw);
        float heightDiff = Math.abs(Math.min(1.0f, ratio) * (float) vh / (float) pw - (float) vh);

        if (widthDiff < heightDiff) {
            if (ratio > 1.0f) {
                zoomBonus /= ratio;
            }
        } else {
            if (!(ratio > 1.0f)) {
                zoomBonus *= ratio;
            }
        }
        return zoomBonus;
    }

    public final void clampScale() {
        // Scale never drops below 1, the whole-page zoom that resetZoom returns to.
        double min = 1.0f;
        boolean belowMin = scale < min;
        if (belowMin) {
            scale = min;
        } else {
            double zoomLimit = maxScale();
            boolean aboveLimit = scale > zoomLimit;
            if (aboveLimit) {
                scale = maxScale();
            }
        }
    }

    /**
     * A new viewport can change maxScale, so the scale is re-clamped before the bounds are rebuilt
     * from it.
     */
    public final void setViewport(ZoomParams params) {
        viewport = params;
        clampScale();
        updateBounds();
    }

    public final void cancelAnimations() {
        handler.removeCallbacks(this.frameUpdater);
        handler.removeCallbacks(this.flingAnimation);
        handler.removeCallbacks(this.panAnimation);
    }

    /**
     * Rebuilds the pan limits from the current scale; animateTo copies them into the springs, so
     * they must follow any scale change.
     */
    public final void updateBounds() {
        float aspectRatio = viewport.offset;
        double sx = this.scale;
        double sy = this.scale;
        double limitX = Math.min(sx, this.scale * aspectRatio);
        double limitY = Math.min(sy, this.scale / aspectRatio);
        this.boundsLeft = 0.5 - edgeOffset(limitX);
        this.boundsRight = 0.5 + edgeOffset(limitX);
        this.boundsTop = 0.5 - edgeOffset(limitY);
        this.boundsBottom = edgeOffset(limitY) + 0.5;
    }

    /**
     * After cancelling any running motion, moves scale and pan to the targets over 200 ms in 10 ms
     * frames; the first frame runs 10 ms after the call.
     */
    public final void startFling(double targetScale, double panX, double panY, AnimationEndCallback callback) {
        cancelAnimations();
        FlingAnimation animation = flingAnimation;
        animation.callback = callback;
        animation.startTime = SystemClock.uptimeMillis();
        animation.duration = 200;
        animation.frameDelay = 10;

        animation.startScale = scale;
        animation.startPanX = this.panX;
        animation.startPanY = this.panY;
        animation.panDeltaX = panX - animation.startPanX;
        animation.panDeltaY = panY - animation.startPanY;
        animation.scaleDelta = targetScale - animation.startScale;

        handler.postDelayed(animation, 10L);
    }

    public final void resetZoom(AnimationEndCallback callback) {
        // Scale 1 centered at 0.5, 0.5 shows the whole page.
        startFling(1, 0.5, 0.5, callback);
    }

    /** Back key while zoomed: animates back to the whole page. */
    public final void onBackPressed(ButtonZoomLevel level) {
        // The touch controller is passed as the end callback, and FlingAnimation casts it to
        // ViewerGestureHandler when it finishes.
        resetZoom(view.touchController);
    }

    public final class ViewerZoomLimits implements SpringScroller.EdgeCallback {
        @Override
        public final boolean canScrollUp() {
            // Only while attached, and under the viewer's lock unless a page animation is running,
            // this asks navigatePage(1) and reports its answer.
            boolean occupied = false;
            if (ViewerZoomController.this.attached) {
                ViewerView viewerView = (ViewerView) ViewerZoomController.this.host;
                synchronized (viewerView.lock) {
                    if (!viewerView.animating) {
                        occupied = viewerView.navigatePage(1);
                    }
                }
                return occupied;
            }
            return false;
        }

        @Override
        public final boolean canScrollDown() {
            // Same as canScrollUp, but asks navigatePage(0).
            boolean occupied = false;
            if (ViewerZoomController.this.attached) {
                ViewerView viewerView = (ViewerView) ViewerZoomController.this.host;
                synchronized (viewerView.lock) {
                    if (!viewerView.animating) {
                        occupied = viewerView.navigatePage(0);
                    }
                }
                return occupied;
            }
            return false;
        }
    }

    /**
     * Reports false in both directions; this is the callback given to the y axis.
     */
    public final class NoZoomLimits implements SpringScroller.EdgeCallback {
        @Override
        public final boolean canScrollUp() {
            return false;
        }

        @Override
        public final boolean canScrollDown() {
            return false;
        }
    }

    public final class TimedPanAnimation implements Runnable {
        public AnimationEndCallback callback;
        public double startX, deltaX;
        public long startTime, duration;
        public float focusX, focusY;

        @Override
        public final void run() {
            long now = SystemClock.uptimeMillis();
            // Each 20 ms frame sets the scale to startX plus the elapsed fraction of deltaX,
            // zooming about the focus converted from pixels to view fractions. Example: startX 1
            // and deltaX 2 give scale 2 halfway through.
            if (now < this.startTime + this.duration) {
                double elapsed = now - this.startTime;
                double fraction = elapsed / this.duration;
                ViewerZoomController.zoomAt(ViewerZoomController.this, this.startX + (fraction * this.deltaX), this.focusX / ViewerZoomController.this.view.getWidth(),
                        this.focusY / ViewerZoomController.this.view.getHeight());
                ViewerZoomController.this.view.scheduleRedraw(now);
                ViewerZoomController.this.handler.postDelayed(this, 20);
                return;
            }
            // The final frame lands exactly on the target scale. Then the callback, which must be
            // a ViewerGestureHandler, resets the gesture state.
            ViewerZoomController.zoomAt(ViewerZoomController.this, this.startX + this.deltaX, this.focusX / ViewerZoomController.this.view.getWidth(),
                    this.focusY / ViewerZoomController.this.view.getHeight());
            ViewerZoomController.this.view.scheduleRedraw(now);
            ((ViewerGestureHandler) this.callback).resetGestureState();
        }
    }

    public final class FlingAnimation implements Runnable {
        public AnimationEndCallback callback;
        public double startScale, scaleDelta;
        public long startTime;
        public long duration, frameDelay;
        public double startPanX, startPanY, panDeltaX, panDeltaY;

        @Override
        public final void run() {
            long now = SystemClock.uptimeMillis();
            // Interpolation stops one frame early, so the closing frame sets the exact targets.
            if (now < this.startTime + this.duration - this.frameDelay) {
                double fraction = (now - this.startTime) / (float) this.duration;
                double newScale = this.startScale + (fraction * this.scaleDelta);
                // Pan progress is divided by the current scale's share of the target scale.
                // Example: scale 1 to 3 at fraction 0.5 gives scale 2 and a share of 2/3, so the
                // pan has covered 0.5 / (2/3) = 0.75 of its distance.
                double normalizedScale = newScale / (this.startScale + this.scaleDelta);
                double newPanX = this.startPanX + ((this.panDeltaX * fraction) / normalizedScale);
                double newPanY = this.startPanY + ((this.panDeltaY * fraction) / normalizedScale);
                ViewerZoomController.this.scale = newScale;
                // clampScale runs before updateBounds so that the bounds follow the clamped scale.
                ViewerZoomController.this.clampScale();
                ViewerZoomController.this.panX = newPanX;
                ViewerZoomController.this.panY = newPanY;
                ViewerZoomController.this.updateBounds();
                ViewerZoomController.this.view.scheduleRedraw(now);
                ViewerZoomController.this.handler.postDelayed(this, this.frameDelay);
                return;
            }
            double targetScale = this.startScale + this.scaleDelta;
            double targetPanX = this.startPanX + this.panDeltaX;
            double targetPanY = this.startPanY + this.panDeltaY;
            ViewerZoomController.this.scale = targetScale;
            ViewerZoomController.this.clampScale();
            ViewerZoomController.this.panX = targetPanX;
            ViewerZoomController.this.panY = targetPanY;
            ViewerZoomController.this.updateBounds();
            ViewerZoomController.this.view.scheduleRedraw(now);
            ((ViewerGestureHandler) this.callback).resetGestureState();
        }
    }

    /**
     * Two button zoom levels carrying the values 2 and 3; the controller's level field is fixed at
     * Level2.
     */
    public enum ButtonZoomLevel {
        Level1(2), Level2(3);

        private final int value;

        ButtonZoomLevel(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Declares no methods; the constructor stores a ViewerView here, and the edge callbacks cast
     * it back.
     */
    public interface ViewerHost {

    }

    /**
     * Declares no methods; both animations cast it to ViewerGestureHandler to reset the gesture
     * state.
     */
    public interface AnimationEndCallback {
    }
}
