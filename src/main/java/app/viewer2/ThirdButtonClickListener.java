/*
 * Shows the setting panel when host.hideLayoutPanel(settingLayout) returns true and no animation
 * is running; unlike the index and bookmark buttons, it sends no analytics event.
 */
package app.viewer2;

import android.view.View;

public final class ThirdButtonClickListener implements View.OnClickListener {
    public final ViewerFragment host;

    public ThirdButtonClickListener(ViewerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.hideLayoutPanel(host.settingLayout)) {
            if (!host.hasAnimated) {
                host.showPanel(host.settingLayout);
            }
        }
    }
}
