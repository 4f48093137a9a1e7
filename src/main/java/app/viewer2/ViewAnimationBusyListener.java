/*
 * Raises the host's hasAnimated flag when a view Animation starts and lowers it when the animation
 * ends, so flag-checking click listeners stay idle meanwhile; repeats are ignored.
 */
package app.viewer2;

import android.view.animation.Animation;

public final class ViewAnimationBusyListener implements Animation.AnimationListener {
    public final ViewerFragment host;

    public ViewAnimationBusyListener(ViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        host.hasAnimated = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.hasAnimated = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
