/*
 * Opens HelpLibraryActivity from the host fragment, using the attached activity's application
 * context.
 */
package app.viewer2;

import android.content.Intent;
import android.view.View;

import jp.belralin.dxviewer.views.HelpLibraryActivity;

public final class HelpClickListener implements View.OnClickListener {
    public final ViewerFragment host;

    public HelpClickListener(ViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // A click that finds isAutoHide false sets it to true and skips the help screen if the
        // viewer view is animating; once the flag is true, every click opens help.
        if (!host.isAutoHide) {
            host.isAutoHide = true;
            if (host.viewerView != null && host.viewerView.animating) {
                return;
            }
        }
        Intent intent = new Intent();
        intent.setClass(host.attachedActivity.getApplicationContext(), HelpLibraryActivity.class);
        host.startActivity(intent);
    }
}
