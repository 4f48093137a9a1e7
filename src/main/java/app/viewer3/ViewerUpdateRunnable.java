/*
 * Runnable that, when run, asks the viewer's dxViewer to finish the viewer.
 */
package app.viewer3;

import jp.belralin.dxviewer.views.ViewerView;

public final class ViewerUpdateRunnable implements Runnable {

    public final ViewerView view;

    public ViewerUpdateRunnable(ViewerView viewerView) {
        view = viewerView;
    }

    @Override
    public void run() {
        view.dxViewer.finishViewer();
    }

}
