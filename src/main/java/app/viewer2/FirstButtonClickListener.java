/*
 * Opens the index panel through the host and reports analytics event 8, with true when the panel
 * opens and false on the other branch.
 */
package app.viewer2;

import android.view.View;

import app.viewer.NoticeFunctionCallback;

public final class FirstButtonClickListener implements View.OnClickListener {
    public final ViewerFragment host;

    public FirstButtonClickListener(ViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // When hideLayoutPanel returns true but an animation is still running, neither showPanel
        // nor any analytics call happens; a false result always sends event 8 with false.
        if (host.hideLayoutPanel(host.indexLayout)) {
            if (!host.hasAnimated) {
                host.showPanel(host.indexLayout);
                NoticeFunctionCallback analyticsListener = host.analyticsListener;
                if (analyticsListener != null) {
                    analyticsListener.onNoticeFunction(8, host.magazineId, true);
                }
            }
        } else {
            NoticeFunctionCallback analyticsListener = host.analyticsListener;
            if (analyticsListener != null) {
                analyticsListener.onNoticeFunction(8, host.magazineId, false);
            }
        }
    }
}
