/*
 * Asks the host fragment's viewer to turn the page, passing 1; the panel wires it to its left
 * button.
 */
package app.viewer3;

import android.view.View;

public class NextPageClickListener implements View.OnClickListener {
    public final WebViewPanel panel;

    public NextPageClickListener(WebViewPanel p) {
        panel = p;
    }

    @Override
    public void onClick(View v) {
        panel.host.viewerView.navigatePage(1);
    }
}
