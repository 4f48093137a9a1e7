/*
 * Tracks a two-finger gesture by comparing the current motion event with a stored start event.
 * Each update keeps a private copy of the latest event and records the vector between pointers 0
 * and 1 at both moments, their midpoint and their summed pressures. The span is derived lazily
 * from the current vector and cached until the next update, and reset releases both stored copies
 * and clears the flags.
 */
package jp.belralin.dxviewer.views;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class PinchGestureTracker {
    public final float edgeSlop;
    public float rawX, rawY;
    public final PinchListener listener;
    public final Context context;
    public float focusX, focusY;
    public MotionEvent startEvent, lastEvent;
    /**
     * Pointer 1 minus pointer 0 on each axis; startDx and startDy hold the same vector taken from
     * startEvent.
     */
    public double currentDx, currentDy;
    public double startDx, startDy;
    public float startPressure, currentPressure;
    public boolean pinching;
    public boolean active;
    public double cachedRotation;
    /**
     * -1 marks a value not yet computed since the last update.
     */
    public double cachedPrevSpan, cachedSpan;


    public PinchGestureTracker(Activity activity, PinchListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(activity);
        this.context = activity;
        this.listener = listener;
        this.edgeSlop = configuration.getScaledEdgeSlop();
    }

    public final double currentSpan() {
        if (this.cachedSpan == -1) {
            // Distance between the two pointers: a vector of (3, 4) gives a span of 5.
            this.cachedSpan = Math.sqrt(((this.currentDx * this.currentDx) + (this.currentDy * this.currentDy)));
        }

        return this.cachedSpan;
    }


    public final void reset() {
        if (this.startEvent != null) {
            // Copies made with MotionEvent.obtain must be recycled to return them to the system
            // pool.
            this.startEvent.recycle();
            this.startEvent = null;
        }

        if (this.lastEvent != null) {
            this.lastEvent.recycle();
            this.lastEvent = null;
        }

        this.pinching = false;
        this.active = false;
    }

    public final void updateGesture(MotionEvent e) {
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
        }


        // The framework reuses the passed event after dispatch, so a copy is kept instead.
        this.lastEvent = MotionEvent.obtain(e);
        this.cachedSpan = -1;
        this.cachedRotation = -1;
        this.cachedPrevSpan = -1;


        // startEvent must already hold a copy with at least two pointers, and e needs two as well,
        // or getX(1) throws.
        MotionEvent startEvent = this.startEvent;

        float startX1 = startEvent.getX(0);
        float startY1 = startEvent.getY(0);
        float startX2 = startEvent.getX(1);
        float startY2 = startEvent.getY(1);

        float currentX1 = e.getX(0);
        float currentY1 = e.getY(0);
        float currentX2 = e.getX(1);
        float currentY2 = e.getY(1);

        float dx = currentX2 - currentX1;
        float dy = currentY2 - currentY1;

        this.startDx = startX2 - startX1;
        this.startDy = startY2 - startY1;
        this.currentDx = dx;
        this.currentDy = dy;

        // Midpoint between the two pointers: pointer 0 at x 100 and pointer 1 at x 300 give a
        // focusX of 200.
        this.focusX = currentX1 + (dx * 0.5f);
        this.focusY = currentY1 + (dy * 0.5f);

        long currentTime = e.getEventTime();
        long startTime = startEvent.getEventTime();

        float currentPressure0 = e.getPressure(0);
        float currentPressure1 = e.getPressure(1);

        this.currentPressure = currentPressure0 + currentPressure1;

        float startPressure0 = startEvent.getPressure(0);
        float startPressure1 = startEvent.getPressure(1);
        this.startPressure = startPressure0 + startPressure1;
    }

    public interface PinchListener {

    }
}
