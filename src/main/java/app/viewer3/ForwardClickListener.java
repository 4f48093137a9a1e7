/*
 * Steps the panel's web view forward one page, then refreshes the dimming of its back and forward
 * buttons.
 */
package app.viewer3;

import android.view.View;

public class ForwardClickListener implements View.OnClickListener {
    public final WebViewPanel panel;

    public ForwardClickListener(WebViewPanel p) {
        panel = p;
    }

    @Override
    public void onClick(View v) {
        panel.webView.goForward();
        WebViewPanel.updateNavButtons(panel);
    }
}
