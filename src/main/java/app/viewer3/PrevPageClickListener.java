/*
 * Asks the host fragment's viewer to turn the page, passing 0; the panel wires it to its right
 * button.
 */
package app.viewer3;

import android.view.View;

public class PrevPageClickListener implements View.OnClickListener {
    public final WebViewPanel panel;

    public PrevPageClickListener(WebViewPanel p) {
        panel = p;
    }

    @Override
    public void onClick(View v) {
        panel.host.viewerView.navigatePage(0);
    }
}
