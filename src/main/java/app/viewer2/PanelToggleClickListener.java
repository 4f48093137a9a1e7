/*
 * Toggles the thumbnail strip over the viewer and does nothing while hasAnimated is true. Hiding
 * slides the strip up for 400 ms, hides the overlay at once and hides the thumbnail layout when
 * the slide ends. Showing makes the overlay and layout visible, measures the container and slides
 * it from its current y to a target y that depends on isMenuEnabled and isBottomMenuVisible. It
 * then loads thumbnails and hides the index, bookmark and setting panels. Each branch reports
 * analytics event 4 with the new visibility.
 */
package app.viewer2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import app.resource.DisplayUtils;
import app.viewer.NoticeFunctionCallback;

/**
 * サムネイル表示を切り替えるClickListener.
 */
public final class PanelToggleClickListener implements View.OnClickListener {
    /**
     * The fragment whose flags, layouts and helpers are read and changed here; its hasAnimated
     * flag, set by the animator listeners below, blocks repeated toggles.
     */
    public final ViewerFragment host;

    public PanelToggleClickListener(ViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // サムネイルがすでに表示されている場合、非表示にする。
        if (host.isThumbnailVisible && !host.hasAnimated) {
            ObjectAnimator animator = host.createSlideUpAnimator();
            // Margins switch to the hidden setting right away, while the layout itself is hidden
            // only in onAnimationEnd.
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

                // Left empty since Animator calls onAnimationEnd after a cancel, so hasAnimated is
                // still cleared.
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.setDuration(400);
            animator.start();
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
            // Measured before the target is computed, because every branch below subtracts
            // thumbnailContainer.getMeasuredHeight().
            host.thumbnailContainer.measure(-1, -2);
            ObjectAnimator animator;
            if (host.isMenuEnabled) {
                // For example, a usable height of 1920, a status bar of 60, a strip of 300 and a
                // bottom menu of 150 give a target y of 1410.
                if (host.isBottomMenuVisible) {
                    // 下部メニューの高さ分表示位置をオフセットする。
                    animator =
                            ObjectAnimator.ofFloat(
                                    host.thumbnailContainer,
                                    "y",
                                    host.thumbnailContainer.getY(),
                                    DisplayUtils.getUsableHeight(host.attachedActivity)
                                            - DisplayUtils.getStatusBarHeight(host.attachedActivity)
                                            - host.thumbnailContainer.getMeasuredHeight()
                                            - host.bottomMenuLayout.getMeasuredHeight());
                } else {
                    // Without the bottom menu, the same numbers give 1920 − 60 − 300 = 1560, so
                    // the strip ends at the usable height less the status bar.
                    animator =
                            ObjectAnimator.ofFloat(
                                    host.thumbnailContainer,
                                    "y",
                                    host.thumbnailContainer.getY(),
                                    DisplayUtils.getUsableHeight(host.attachedActivity)
                                            - DisplayUtils.getStatusBarHeight(host.attachedActivity)
                                            - host.thumbnailContainer.getMeasuredHeight());
                }
            } else {
                // Only this branch resets margins before showing. Its target subtracts the
                // navigation bar and customFooterHeight instead of the status bar, e.g. 1920 − 120
                // − 100 − 300 = 1400.
                host.setThumbnailMargins(true);
                animator =
                        ObjectAnimator.ofFloat(
                                host.thumbnailContainer,
                                "y",
                                host.thumbnailContainer.getY(),
                                DisplayUtils.getUsableHeight(host.attachedActivity)
                                        - DisplayUtils.getNavigationBarHeight(host.attachedActivity)
                                        - host.customFooterHeight
                                        - host.thumbnailContainer.getMeasuredHeight());
            }
            // アニメーションの後処理を登録する。
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    host.hasAnimated = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Only the flag is cleared here, because the layout was already made visible
                    // before the slide began.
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
