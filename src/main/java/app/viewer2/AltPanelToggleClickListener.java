/*
 * Toggles the thumbnail strip and ignores clicks while the host's hasAnimated flag is true. When
 * the strip is visible, it slides the strip up for 400 ms, hides the overlay at once and hides the
 * thumbnail layout when the slide ends. Otherwise it shows the overlay and layout, slides the
 * strip down, loads thumbnails and hides the index, bookmark and setting panels. Both paths report
 * analytics event 4 with the new state.
 */
package app.viewer2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import app.viewer.NoticeFunctionCallback;

/**
 * サムネイル表示を切り替えるClickListener.
 */
public final class AltPanelToggleClickListener implements View.OnClickListener {
    public final ViewerFragment host;

    public AltPanelToggleClickListener(ViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // サムネイルがすでに表示されている場合、非表示にする。
        if (host.isThumbnailVisible && !host.hasAnimated) {
            ObjectAnimator animator = host.createSlideUpAnimator();
            // Margins switch to the hidden setting at once, while the layout itself is hidden only
            // in onAnimationEnd.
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

                // Empty because Animator calls onAnimationEnd after a cancel, and that call still
                // clears hasAnimated.
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            // hasAnimated stays true for these 400 ms, so further clicks are ignored until the
            // slide ends.
            animator.setDuration(400);
            animator.start();
            // The overlay disappears when the slide starts, not when it ends.
            host.overlayLayout.setVisibility(View.GONE);
            NoticeFunctionCallback analyticsListener = host.analyticsListener;
            if (analyticsListener != null) {
                analyticsListener.onNoticeFunction(4, host.magazineId, false);
            }
        }
        // サムネイルを表示する。
        else if (!host.hasAnimated) {
            host.overlayLayout.setVisibility(View.VISIBLE);
            host.setThumbnailLayoutVisible(true);
            // The container is measured after it is made visible and before
            // createSlideDownAnimator is called.
            host.thumbnailContainer.measure(-1, -2);
            ObjectAnimator animator = host.createSlideDownAnimator();
            host.setThumbnailMargins(true);
            // アニメーションの後処理を登録する。
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    host.hasAnimated = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    host.hasAnimated = false;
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
            // Thumbnails are requested while the slide is already running.
            host.loadThumbnails();
            // 他のパネルを全て非表示にする。
            host.indexLayout.setVisibility(View.GONE);
            host.bookmarkLayout.setVisibility(View.GONE);
            host.settingLayout.setVisibility(View.GONE);
            NoticeFunctionCallback analyticsListener = host.analyticsListener;
            if (analyticsListener != null) {
                analyticsListener.onNoticeFunction(4, host.magazineId, true);
            }
        }
    }
}
