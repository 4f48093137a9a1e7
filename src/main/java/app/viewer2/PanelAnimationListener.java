/*
 * Marks the host busy while an Animator runs. At the end it clears hasAnimated and isPaused and
 * hides the thumbnail layout if it is still visible.
 */
package app.viewer2;

import android.animation.Animator;
import android.view.View;

public final class PanelAnimationListener implements Animator.AnimatorListener {
    public final ViewerFragment host;

    public PanelAnimationListener(ViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        host.hasAnimated = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        host.hasAnimated = false;
        host.isPaused = false;
        // The visibility check skips setThumbnailLayoutVisible(false) when the layout is already
        // hidden.
        if (host.thumbnailLayout.getVisibility() == View.VISIBLE) {
            host.setThumbnailLayoutVisible(false);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
