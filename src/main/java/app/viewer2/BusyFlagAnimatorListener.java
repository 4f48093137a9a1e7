/*
 * Keeps the host's hasAnimated flag true from the start to the end of an Animator, and the click
 * listeners check that flag before they act.
 */
package app.viewer2;

import android.animation.Animator;

public final class BusyFlagAnimatorListener implements Animator.AnimatorListener {
    public final ViewerFragment host;

    public BusyFlagAnimatorListener(ViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        host.hasAnimated = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        host.hasAnimated = false;
    }

    /**
     * Left empty because Animator calls onAnimationEnd after a cancel, which clears the flag.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
