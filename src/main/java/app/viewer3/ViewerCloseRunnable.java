/*
 * Runnable that, once a page is ready, refreshes the viewer's header titles, hides its waiting
 * progress and resets pageReady and savedPageIndex. Otherwise it runs the retry runnable instead.
 */
package app.viewer3;

import jp.belralin.dxviewer.views.ViewerView;

public final class ViewerCloseRunnable implements Runnable {
    public final ViewerView view;

    public ViewerCloseRunnable(ViewerView viewerView) {
        this.view = viewerView;
    }

    @Override
    public void run() {
        if (view.pageReady) {
            view.updateHeaderTitles();
            view.dxViewer.setWaitingProgressVisible(false);
            view.pageReady = false;
            view.savedPageIndex = -1;
        } else {
            view.retryLoadRunnable.run();
        }
    }

}
