/*
 * Sets the host's hasAnimated flag while a view Animation plays and clears it at the end, so
 * listeners that check the flag ignore clicks meanwhile; repeats change nothing.
 */
package app.viewer2;

import android.view.animation.Animation;

public final class AnimationBusyListener implements Animation.AnimationListener {
    public final ViewerFragment host;

    public AnimationBusyListener(ViewerFragment host) {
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
