/*
 * View that flips a boolean state on a tap and then runs the callback set for the new state. A
 * release more than 500 ms after the previous one queues the flip 180 ms later on the view's
 * handler. A further release within 180 ms removes the queued flip, so a quick double tap leaves
 * the state as it was. The flip is skipped when the press lasted one second or more.
 */
package app.viewer3;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TapToggleView extends View {

    /**
     * Event time of the previous release; 0 until the first tap, which the touch handler treats as
     * unset.
     */
    public long lastClickTime = 0;
    public boolean toggled = false;
    public final Runnable toggleRunnable;
    public long pressTime;
    public long releaseTime;
    public Runnable runnableStateTrue;
    public Runnable runnableStateFalse;
    /**
     * Bound to the looper of the thread that builds the view; holds the queued flip.
     */
    public final Handler handler;

    public TapToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();

        // Flips the state unless the press was held for a second or longer
        toggleRunnable = new Runnable() {
            @Override
            public void run() {
                if ((releaseTime - pressTime) < 1000) {
                    if (toggled) {
                        toggled = false;
                        postInvalidate();
                        if (runnableStateFalse != null) {
                            runnableStateFalse.run();
                        }
                    } else {
                        toggled = true;
                        postInvalidate();
                        if (runnableStateTrue != null) {
                            runnableStateTrue.run();
                        }
                    }

                }
            }
        };
    }

    public boolean getState() {
        return toggled;
    }

    /**
     * Sets the state without running either callback and drops any queued flip, so a tap just
     * before cannot undo it.
     */
    public void setState(boolean newState) {
        toggled = newState;
        handler.removeCallbacks(toggleRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = event.getEventTime();
                return true;

            case MotionEvent.ACTION_UP:

                if(lastClickTime==0){
                    lastClickTime = event.getEventTime();
                }
                releaseTime = event.getEventTime();

                // Example: releases at 1000 and 1100 ms are 100 ms apart, under 180, so the flip
                // queued by the first is removed. At 1000 and 1300 ms the gap is 300, and nothing
                // new is queued. An equal time, as on the first tap, falls to the else branch.
                if (releaseTime - lastClickTime <= 500 && lastClickTime!=releaseTime) {
                    // A second tap within 180 ms cancels the pending toggle
                    if (releaseTime - lastClickTime < 180) {
                        lastClickTime = releaseTime;

                        handler.removeCallbacks(toggleRunnable);
                        return true;
                    }
                    lastClickTime = releaseTime;
                } else {
                    lastClickTime = releaseTime;
                    try {
                        handler.postDelayed(toggleRunnable, 180);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
        }

        // Only ACTION_DOWN returns true, which is what lets the view receive the matching
        // ACTION_UP.
        return false;
    }

    public void setRunnableStateTrue(Runnable r) {
        runnableStateTrue = r;
    }
    public void setRunnableStateFalse(Runnable r) {
        runnableStateFalse = r;
    }
}
