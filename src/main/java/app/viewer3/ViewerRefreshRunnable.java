/*
 * Runnable that invalidates the viewer view to ask for a redraw; View.invalidate belongs on the UI
 * thread.
 */
package app.viewer3;

import jp.belralin.dxviewer.views.ViewerView;

public final class ViewerRefreshRunnable implements Runnable {

    public final ViewerView view;

    public ViewerRefreshRunnable(ViewerView viewerView) {
        view = viewerView;
    }

    @Override
    public void run() {
        view.invalidate();
    }

}
