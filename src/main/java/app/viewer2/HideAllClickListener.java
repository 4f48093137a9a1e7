/*
 * Closes open viewer panels in one click and does nothing while hasAnimated is true. With the menu
 * enabled, it hides only the first visible one of the index, bookmark and setting panels, checked
 * in that order. Then, regardless of the menu, it slides a visible thumbnail strip up over 400 ms
 * and hides the thumbnail layout when the slide ends. The overlay is hidden on every click that is
 * not blocked.
 */
package app.viewer2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class HideAllClickListener implements View.OnClickListener {
    public final ViewerFragment host;

    public HideAllClickListener(ViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!host.hasAnimated) {
            if (host.isMenuEnabled) {
                // The else-if chain closes one panel per click; with index and bookmark both
                // visible, only the index panel closes.
                if (host.indexLayout.getVisibility() == View.VISIBLE) {
                    host.indexLayout.startAnimation(host.hideAnimation);
                    host.indexLayout.setVisibility(View.GONE);
                    if (host.analyticsListener != null) {
                        // The codes match the panel buttons: 8 for index, 2 for bookmark and 4 for
                        // thumbnails, while the setting panel reports nothing.
                        host.analyticsListener.onNoticeFunction(8, host.magazineId, false);
                    }
                } else if (host.bookmarkLayout.getVisibility() == View.VISIBLE) {
                    host.bookmarkLayout.startAnimation(host.hideAnimation);
                    host.bookmarkLayout.setVisibility(View.GONE);
                    if (host.analyticsListener != null) {
                        host.analyticsListener.onNoticeFunction(2, host.magazineId, false);
                    }
                } else if (host.settingLayout.getVisibility() == View.VISIBLE) {
                    host.settingLayout.startAnimation(host.hideAnimation);
                    host.settingLayout.setVisibility(View.GONE);
                }
            }
            if (host.isThumbnailVisible) {
                ObjectAnimator animator = host.createSlideUpAnimator();
                host.setThumbnailMargins(false);
                // アニメーションの後処理を登録する。
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        host.hasAnimated = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        host.hasAnimated = false;
                        // 終了時に非表示状態を反映する。
                        if (host.thumbnailLayout.getVisibility() == View.VISIBLE) {
                            host.setThumbnailLayoutVisible(false);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                animator.setDuration(400);
                animator.start();
                if (host.analyticsListener != null) {
                    host.analyticsListener.onNoticeFunction(4, host.magazineId, false);
                }
            }
            // Runs even when no panel or strip was open, so the overlay is gone after any
            // unblocked click.
            host.overlayLayout.setVisibility(View.GONE);
        }
    }
}
