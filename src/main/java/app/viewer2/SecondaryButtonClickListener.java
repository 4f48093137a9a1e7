/*
 * Opens the bookmark panel through the host and reports analytics event 2, with true when the
 * panel opens and false on the other branch.
 */
package app.viewer2;

import android.view.View;

import app.viewer.NoticeFunctionCallback;

public final class SecondaryButtonClickListener implements View.OnClickListener {
    public final ViewerFragment host;

    public SecondaryButtonClickListener(ViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // When hideLayoutPanel returns true but an animation is running, nothing is shown and
        // nothing is reported; a false result always sends event 2 with false.
        if (host.hideLayoutPanel(host.bookmarkLayout)) {
            if (!host.hasAnimated) {
                host.showPanel(host.bookmarkLayout);
                NoticeFunctionCallback analyticsListener = host.analyticsListener;
                if (analyticsListener != null) {
                    analyticsListener.onNoticeFunction(2, host.magazineId, true);
                }
            }
        } else {
            NoticeFunctionCallback analyticsListener = host.analyticsListener;
            if (analyticsListener != null) {
                analyticsListener.onNoticeFunction(2, host.magazineId, false);
            }
        }
    }
}
